package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.c.a_2;
import com.c.a.b_2;
import com.c.a.c;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.List;

/**
 * Grid of a category's tests that asks its listeners for more tests when scrolled near the end.
 */
public class ModelTestListViewImpl extends ObservableViewHolder<ModelTestListView.ModelTestListViewListener> implements ModelTestTupleAdapter.TupleSelectionListener, ModelTestListView, a_2.a_3 {

    private RecyclerView recyclerView;
    private ModelTestTupleAdapter adapter;
    private CategoryEntity category;
    private boolean isLoading = false;
    private int loadedCount = 0;
    /**
     * Loading more is reported done once loadedCount reaches this.
     */
    private int threshold = 16;
    private int spanCount = 2;
    private a_2 loadMore;

    public ModelTestListViewImpl(LayoutInflater inflater, ViewGroup container, ViewHolderFactory presenter) {
        super();
        setView(inflater.inflate(R.layout.activity_modeltest_list_more, container, false));
        recyclerView = (RecyclerView) findView(R.id.listModelTest);
        setupRecyclerView(presenter);
    }

    @Override
    public ModelTestTuple getTuple(int position) {
        return adapter.getTuple(position);
    }

    @Override
    public void setTuple(int position, ModelTestTuple tuple) {
        adapter.setTuple(position, tuple);
    }

    @Override
    public void onTupleSelected(ModelTestTuple tuple, int position) {
        for (ModelTestListViewListener l : getListeners()) {
            l.onTupleSelected(tuple, position);
        }
    }

    @Override
    public void onTuplesLoaded(List<ModelTestTuple> tuples) {
        adapter.addTuples(tuples);
        // A third of the content count, so 48 tuples give 16 and reach the threshold of 16.
        loadedCount = adapter.getContentItemCount() / 3;
        isLoading = false;
        // Once the threshold is reached, loadMore.a() is called on the pager.
        if (e()) {
            if (loadMore != null) loadMore.a();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar)findView(R.id.toolbar);
    }

    @Override
    public LinearLayout getAdContainer() {
        return (LinearLayout)findView(R.id.adView);
    }

    /**
     * The adapter and paging state are reset before the grid and pager are built.
     */
    private void setupRecyclerView(ViewHolderFactory presenter) {
        if (loadMore != null) {
            loadMore.a();
        }

        adapter = new ModelTestTupleAdapter(getContext(), presenter, this);
        // One ad slot after every 6 content items, each 222 high.
        adapter.setAdInterval(6);
        adapter.setAdHeight(222);
        isLoading = false;
        loadedCount = 0;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.a(new GridSpacingDecoration(12, 2));
        recyclerView.setAdapter(adapter);
        // Full-row items take every column; all others take one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 900 take the whole row
                if (adapter.getItemViewType(position) == 900) {
                    return gridLayoutManager.c();
                }else {
                    return 1;
                }
            }
        });

        loadMore = a_2.a(recyclerView, this)
                .a(2)
                .a(true)
                .a((b_2)null)
                .a(new c(){
                    @Override
                    public int a() {
                        return spanCount;
                    }
                }).a();
    }

    /**
     * Marks loading and asks listeners to create tests; onTuplesLoaded clears the flag.
     */
    @Override
    public void c() {
        isLoading = true;
        for (ModelTestListViewListener l : getListeners()) {
            l.onCreateTestsRequested(this.category);
        }
    }

    @Override
    public boolean d() {
        return isLoading;
    }

    @Override
    public boolean e() {
        return loadedCount >= threshold;
    }
}
