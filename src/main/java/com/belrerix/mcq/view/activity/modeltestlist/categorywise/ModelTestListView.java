/*
 * Contract for the category-wise model test list screen: it receives loaded tuples, exposes its
 * toolbar and ad container, and lets a presenter read or replace one tuple by position.
 */
package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

public interface ModelTestListView extends TuplesLoadListener<ModelTestTuple, ModelTestListView.ModelTestListViewListener> {

    interface ModelTestListViewListener {
        void onTupleSelected(ModelTestTuple tuple, int position);
        void onCreateTestsRequested(CategoryEntity category);
    }

    Toolbar getToolbar();
    ModelTestTuple getTuple(int position);
    void setTuple(int position, ModelTestTuple tuple);

    LinearLayout getAdContainer();
}
