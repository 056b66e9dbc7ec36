/*
 * Screen view of the solution list. The constructor sets up a vertical RecyclerView with
 * SolutionListAdapter, spacing and a drag scroll bar, starts the loading shimmer and loads a
 * banner ad. bindItems hands the data to the adapter, removes the shimmer for good and shows the
 * list container. The activity forwards resume, pause and destroy so the shimmer and banner follow
 * its lifecycle. A banner is reloaded on resume when the device is offline or no banner exists.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.common.BaseViewHolder;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.dreamhouseapps.bcs_mcq.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.libwork.libcommon.BannerAd;
import com.libwork.libcommon.ConnectivityHelper;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.util.List;

public class SolutionListView extends BaseViewHolder implements SolutionListViewMvc {

  private BannerAd bannerAd;

  private Toolbar toolbar;

  private RecyclerView recyclerView;

  private RelativeLayout holder;
  private ShimmerFrameLayout shimmerView;

  private SolutionListAdapter adapter;

  public SolutionListView(LayoutInflater inflater, ViewGroup container,
                          ViewHolderFactory viewMvcFactory) {

    setView(inflater.inflate(R.layout.activity_list_solution, container, false));

    toolbar = findView(R.id.toolbar);

    holder = findView(R.id.holderSolution);
    recyclerView = findView(R.id.listSolution);
    shimmerView = findView(R.id.shimmerListView);

    // The second argument turns native ads on in the adapter.
    adapter = new SolutionListAdapter(getContext(), true, viewMvcFactory);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // Allowed because changes to the adapter's contents do not change the RecyclerView's own size.
    recyclerView.setHasFixedSize(true);
    recyclerView.addItemDecoration(new GridSpacingDecoration(13, 1));
    recyclerView.setAdapter(adapter);

    // The shimmer runs only if the layout shows it, which means loading is still in progress.
    if (shimmerView.getVisibility() == View.VISIBLE) {
      shimmerView.startShimmer();
    }

    //bind scroll bar view
    DragScrollBar scrollBar = findView(R.id.dragScrollBar);

    // The custom indicator shows the label that the adapter supplies through
    // getCustomStringForElement.
    scrollBar.setIndicator(new com.turingtechnologies.materialscrollbar.CustomIndicator(getContext()), false);

    loadAd();
  }

  @Override
  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public void bindItems(List<AnsQuestionEntity> result) {

    adapter.setItems(result);

    // Stop shimmering animation after binding all items
    if (shimmerView.getVisibility() == View.VISIBLE) {
      shimmerView.stopShimmer();
      shimmerView.setVisibility(View.GONE);
    }
    holder.setVisibility(View.VISIBLE);


  }

  @Override
  public void onResume() {
    if (shimmerView.getVisibility() == View.VISIBLE) {
      shimmerView.startShimmer();
    }

    // Refreshed before isConnected is read, so the check below uses the current network state.
    ConnectivityHelper.getInstance(getContext()).refresh();
    // Offline the banner is cleared; online one is loaded if there is none yet.
    if (!ConnectivityHelper.getInstance(getContext()).isConnected() || bannerAd == null) {
      loadAd();
    }

    // Null when offline, because loadAd then returns before creating a banner.
    if (bannerAd != null) {
      bannerAd.resume();
    }
  }

  @Override
  public void onPause() {
    if (shimmerView.getVisibility() == View.VISIBLE) {
      shimmerView.stopShimmer();
    }

    if (bannerAd != null) {
      bannerAd.pause();
    }
  }

  @Override
  public void onDestroy() {
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }


  /**
   * Each call starts fresh: it empties the container and destroys any old banner. While offline it
   * leaves bannerAd null and the container empty. If an exception is thrown after the banner is
   * created, it is swallowed, and bannerAd may stay non-null without being shown.
   */
  private void loadAd() {
    LinearLayout adContainer = findView(R.id.adView);

    adContainer.removeAllViews();

    if (bannerAd != null) {
      bannerAd.destroy();
      bannerAd = null;
    }

    //if no internet then return
    if (!ConnectivityHelper.getInstance(getContext()).isConnected()) {
      return;
    }

    try {
      //initialize BannerAd object if not
      if (bannerAd == null) {
        bannerAd = new BannerAd(getContext());
      }

      bannerAd.attachTo(adContainer);
      bannerAd.load("SMART_BANNER");

      bannerAd.show();
    } catch (Exception e) {
      // ad failures are ignored
    }
  }
}
