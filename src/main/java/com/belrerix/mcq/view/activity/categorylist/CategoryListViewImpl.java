/*
 * Builds the category list screen from activity_list_category: a toolbar, a vertical RecyclerView
 * driven by CategoryAdapter, a progress bar, a coming-soon label and a banner ad container. Taps
 * from the adapter return through onCategoryClick and go to every registered CategoryListListener
 * as onCategorySelected. The show and hide methods only toggle visibility, so the activity decides
 * which of list, progress and coming-soon is visible. The banner is loaded in the constructor and
 * then driven by pauseAds, resumeAds and destroyAds.
 */
package com.belrerix.mcq.view.activity.categorylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.BannerAd;
import com.libwork.libcommon.ConnectivityHelper;

import java.util.List;

public class CategoryListViewImpl extends ObservableViewHolder<CategoryListView.CategoryListListener> implements CategoryAdapter.OnCategoryClickListener, CategoryListView {
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private BannerAd bannerAd;

    public CategoryListViewImpl(LayoutInflater inflater, ViewGroup parent, ViewHolderFactory viewFactory) {
        setView(inflater.inflate(R.layout.activity_list_category, parent, false));
        this.toolbar = findView(R.id.toolbar);
        this.recyclerView = findView(R.id.listCategory);
        this.progressBar = findView(R.id.progress_bar);
        this.adapter = new CategoryAdapter(this, viewFactory);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // In vertical mode, each row gets 11 pixels above it, and only the last row also gets 11
        // pixels below.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(11, 1));
        recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        loadBanner();
    }

    @Override public Toolbar getToolbar() {
        return toolbar;
    }

    @Override public void showCategories(List<CategoryEntity> categories, int resId) {
        // The data is pushed and then notified, because setCategories itself does not notify.
        // Scrolling back to position 0 makes a newly opened level start at its first item.
        this.adapter.setCategories(categories, resId);
        this.adapter.notifyDataSetChanged();
        this.recyclerView.scrollToPosition(0);
    }

    @Override public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override public void showList() {
        this.recyclerView.setVisibility(View.VISIBLE);
        // Hiding the coming-soon label here lets a later successful level replace the screen that
        // showComingSoon left.
        findView(R.id.labelComingSoon).setVisibility(View.GONE);
    }

    @Override public void hideList() {
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override public void pauseAds() {
        if (bannerAd != null) bannerAd.pause();
    }

    @Override public void resumeAds() {
        ConnectivityHelper.getInstance(getContext()).refresh();
        // When offline, the banner is rebuilt, which only clears it. When online, the existing
        // banner resumes, or one is loaded if there is none yet.
        if (!ConnectivityHelper.getInstance(getContext()).isAvailable() || bannerAd == null) {
            loadBanner();
        }
        if (bannerAd != null) bannerAd.resume();
    }

    @Override public void destroyAds() {
        if (bannerAd != null) bannerAd.destroy();
    }

    @Override public void onCategoryClick(CategoryEntity category, int position) {
        for (CategoryListView.CategoryListListener listener : getListeners()) {
            listener.onCategorySelected(category, position);
        }
    }

    private void loadBanner() {
        LinearLayout adLayout = findView(R.id.adView);
        // Any previous banner is removed from the container and destroyed first, so repeated calls
        // from resumeAds never stack banners.
        adLayout.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        // Offline, the container stays empty and `bannerAd` stays null.
        if (!ConnectivityHelper.getInstance(getContext()).isAvailable()) return;
        // Exceptions while building or loading the banner are dropped, leaving bannerAd set if
        // construction got that far.
        try {
            if (bannerAd == null) {
                bannerAd = new BannerAd(getContext());
            }
            bannerAd.setAdSize("SMART_BANNER");
            bannerAd.setAdContainer(adLayout);
            bannerAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    public void showComingSoon() {
        // Shows the label in place of both the list and the progress bar; showList undoes this.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        findView(R.id.labelComingSoon).setVisibility(View.VISIBLE);
    }
}
