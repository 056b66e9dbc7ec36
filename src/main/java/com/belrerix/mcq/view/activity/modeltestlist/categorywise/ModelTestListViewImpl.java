/*
 * Shows model test tuples in a two-column grid with native ads interleaved, and loads more tests
 * as the user scrolls. The constructor inflates the layout and builds the adapter, grid manager
 * and Paginate pager. Near the list end, Paginate calls onLoadMore, which marks a load in progress
 * and asks every listener to create more tests. When they arrive through onTuplesLoaded, the
 * adapter grows, the loading flag clears and a derived count is compared with the threshold to
 * stop paging. Clicks travel from the adapter back through onTupleSelected to the same listeners.
 */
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
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.paginate.recycler.LoadingListItemSpanLookup;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.List;

public class ModelTestListViewImpl extends ObservableViewHolder<ModelTestListView.ModelTestListViewListener> implements ModelTestTupleAdapter.TupleSelectionListener, ModelTestListView, Paginate.Callbacks {

    private RecyclerView recyclerView;
    private ModelTestTupleAdapter adapter;
    private CategoryEntity category;
    /**
     * Reported to Paginate through isLoading so that no second request starts while one is
     * pending; set in onLoadMore and cleared in onTuplesLoaded.
     */
    private boolean isLoading = false;
    /**
     * A third of the adapter's tuple count, compared with threshold by hasLoadedAllItems.
     */
    private int loadedCount = 0;
    /**
     * With the division by three, paging stops once at least 48 tuples are held.
     */
    private int threshold = 16;
    /**
     * Number of grid columns; also the span of the Paginate loading row, so that row fills a whole
     * line.
     */
    private int spanCount = 2;
    private Paginate loadMore;

    public ModelTestListViewImpl(LayoutInflater inflater, ViewGroup container, ViewHolderFactory viewFactory) {
        super();
        setView(inflater.inflate(R.layout.activity_modeltest_list_more, container, false));
        recyclerView = findView(R.id.listModelTest);
        setupRecyclerView(viewFactory);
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
        // Integer division: 47 tuples give 15, still under threshold, while 48 give 16 and end
        // paging.
        loadedCount = adapter.getDataCount() / 3;
        isLoading = false;
        // Once the threshold is reached, loadMore.unbind() is called on the pager.
        if (hasLoadedAllItems()) {
            if (loadMore != null) loadMore.unbind();
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up from the inflated layout on each call.
        return findView(R.id.toolbar);
    }

    @Override
    public LinearLayout getAdContainer() {
        return findView(R.id.adView);
    }

    private void setupRecyclerView(ViewHolderFactory viewFactory) {
        // Drops any earlier pager before building a new one; when called from the constructor,
        // loadMore is still null and nothing happens.
        if (loadMore != null) {
            loadMore.unbind();
        }

        adapter = new ModelTestTupleAdapter(getContext(), viewFactory, this);
        adapter.setInterval(6);
        adapter.setAdHeight(222);
        // Resetting the counters starts paging from an empty list.
        isLoading = false;
        loadedCount = 0;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(12, 2));
        recyclerView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 900 take the whole row
                if (adapter.getItemViewType(position) == 900) {
                    return gridLayoutManager.getSpanCount();
                }else {
                    return 1;
                }
            }
        });

        // Paginate calls onLoadMore when the scroll comes within two items of the end, unless
        // isLoading or hasLoadedAllItems returns true, and shows a loading row at the bottom.
        loadMore = Paginate.with(recyclerView, this)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator((LoadingListItemCreator)null)
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup(){
                    @Override
                    public int getSpanSize() {
                        return spanCount;
                    }
                }).build();
    }

    @Override
    public void onLoadMore() {
        // Set before notifying listeners, so further scroll events do not fire a second request
        // while this one runs.
        isLoading = true;
        for (ModelTestListViewListener l : getListeners()) {
            l.onCreateTestsRequested(this.category);
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return loadedCount >= threshold;
    }
}
