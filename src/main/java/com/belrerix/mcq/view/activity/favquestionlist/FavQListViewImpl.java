package com.belrerix.mcq.view.activity.favquestionlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.activity.questionlist.QuestionListViewImpl;

/**
 * The favourites list: a question taken off the favourites leaves the list at once, and the empty
 * label shows when none is left.
 */
public class FavQListViewImpl extends QuestionListViewImpl {

    public FavQListViewImpl(LayoutInflater inflater, ViewGroup container) {
        super(inflater, container);
    }

    @Override
    public void removeItem(QuestionEntity item) {
        // The base view drops the item first, then the adapter drops its row; once the adapter is
        // empty the list hides and the items are cleared so the empty label shows.
        super.removeItem(item);
        adapter.removeItem(item);
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            hideList();
            clearItems();
        }
    }
}
