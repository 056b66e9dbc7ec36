/*
 * Shows questions in a vertical RecyclerView, with a shimmer placeholder until the first showItems
 * call, an empty label when there are no questions, and a banner ad. cachedItems holds the
 * questions saved in the database. isSelected checks membership by equals, and onToggle uses that
 * check to ask listeners either to delete or to insert the question. The activity keeps the cache
 * in step through setCachedItems, addCachedItem and removeItem. It then calls refreshItem, which
 * turns the data index into an adapter position with the ad offset before notifying.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.dreamhouseapps.bcs_mcq.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.libwork.libcommon.BannerAd;
import com.libwork.libcommon.ConnectivityHelper;
import com.turingtechnologies.materialscrollbar.CustomIndicator;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.util.ArrayList;
import java.util.List;

public class QuestionListViewImpl extends ObservableViewHolder<QuestionListView.QuestionListListener> implements
        QuestionListAdapter.QuestionAdapterListener, QuestionListView {

    /**
     * Null until setCachedItems gives it a list, and setCachedItems can also set it back to null.
     */
    private List<QuestionEntity> cachedItems;

    private BannerAd bannerAd;
    private RelativeLayout holderLayout;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerView;
    private TextView emptyLabel;
    protected QuestionListAdapter adapter;

    public QuestionListViewImpl(LayoutInflater inflater, ViewGroup container) {
        setView(inflater.inflate(R.layout.activity_mcq_test, container, false));

        holderLayout = findView(R.id.holderMcq);
        toolbar = findView(R.id.toolbar);
        recyclerView = findView(R.id.listMcq);
        shimmerView = findView(R.id.shimmerListView);
        emptyLabel = findView(R.id.labelEmpty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingDecoration(11, 1));
        recyclerView.setHasFixedSize(true);
        // The last argument turns ads on for this list.
        adapter = new QuestionListAdapter(getContext(), inflater, this, true);
        recyclerView.setAdapter(adapter);

        DragScrollBar dragScrollBar = findView(R.id.dragScrollBar);
        dragScrollBar.setIndicator(new CustomIndicator(getContext()), false);

        shimmerView.startShimmer();

        loadAd();

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void showItems(List<QuestionEntity> items) {
        // shimmer stop
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
        }

        adapter.setItems(items);

        // The list is shown first, then hidden again in favour of the empty label when there are
        // no items.
        showList();

        if (items == null || items.size() == 0) {
            hideList();
            clearItems();
        }

    }

    @Override
    public void setCachedItems(List<QuestionEntity> items) {
        this.cachedItems = items;
    }

    @Override
    public void addCachedItem(QuestionEntity item) {
        if (this.cachedItems == null) {
            // Created on first use, so an insert works even if no saved list was ever set.
            this.cachedItems = new ArrayList<QuestionEntity>();
        }
        this.cachedItems.add(item);
    }

    @Override
    public void removeItem(QuestionEntity item) {
        // Removal matches by equals and drops the first equal element.
        if (this.cachedItems != null && this.cachedItems.size() != 0) {
            this.cachedItems.remove(item);
        }
    }

    public void showList() {
        holderLayout.setVisibility(View.VISIBLE);
    }

    public void hideList() {
        holderLayout.setVisibility(View.GONE);
    }

    protected void clearItems() {
        emptyLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void resume() {
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.startShimmer();
        }

        ConnectivityHelper.getInstance(getContext()).refresh();

        // Offline the banner is cleared; online one is loaded if there is none yet.
        if (!ConnectivityHelper.getInstance(getContext()).isConnected() || bannerAd == null) {
            loadAd();
        }

        // After any reload, a banner that exists is resumed.
        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    @Override
    public void pause() {
        // The shimmer is stopped only while it is still visible, that is, before the first list
        // arrives.
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.stopShimmer();
        }

        if (bannerAd != null) {
            bannerAd.pause();
        }

    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

    }

    @Override
    public void refreshItem(int index) {
        // withAdOffset turns the data index into the adapter position that accounts for ads mixed
        // into the list, so the right row rebinds and reads isSelected again.
        adapter.notifyItemChanged(adapter.withAdOffset(index));
    }

    @Override
    public boolean isSelected(QuestionEntity question) {
        // A null or empty cache means no question is selected.
        return cachedItems != null && cachedItems.size() != 0 ? cachedItems.contains(question) : false;
    }

    @Override
    public void onToggle(QuestionEntity item, int index) {
        // The cache is not changed here; it changes only when the activity reports the database
        // result, and every listener receives the same request.
        if (isSelected(item)) {
            for (QuestionListView.QuestionListListener l : getListeners()) {
                l.deleteItem(item, index);
            }
        } else {
            for (QuestionListView.QuestionListListener l : getListeners()) {
                l.insertItem(item, index);
            }
        }
    }

    @Override
    public void onShare(View view) {
        for (QuestionListView.QuestionListListener l : getListeners()) {
            l.shareQuestionItemView(view);
        }
    }

    /**
     * Same steps as the result screen's banner: empty the container, destroy the old banner, and
     * create and load a new one only when online.
     */
    private void loadAd() {

        LinearLayout linearLayout = findView(R.id.adView);
        linearLayout.removeAllViews();

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (!ConnectivityHelper.getInstance(getContext()).isConnected()) {
            return;
        }

        try {

            if (bannerAd == null) {
                bannerAd = new BannerAd(getContext());
            }

            // The size is set before the container here; both come before load.
            bannerAd.setAdSize("SMART_BANNER");
            bannerAd.setContainer(linearLayout);
            bannerAd.load();

        } catch (Exception e) {

        }

    }

}
