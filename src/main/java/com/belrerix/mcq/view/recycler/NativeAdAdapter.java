/*
 * Base adapter that interleaves ad rows with a subclass's data rows. Subclasses supply count, view
 * types, creation and binding for data only. The adapter reports the combined count, places an ad
 * after every interval of data rows when ads are enabled, and maps each adapter position back to a
 * data position before calling bindItemViewHolder. An ad row is inflated from the configured
 * template and filled by a native ad loader; if that fails it falls back to a promo grid, and if
 * that fails, to AdUtils.showAd.
 */
package com.belrerix.mcq.view.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belrerix.mcq.utils.AdUtils;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.AdManager;
import com.libwork.libcommon.NativeAdLoader;
import com.libwork.libcommon.PromoDialogBuilder;
import com.libwork.libcommon.PromoItem;
import com.libwork.libcommon.PromoLoader;
import com.libwork.libcommon.ResultCallback;

import java.util.List;

public abstract class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int defaultInterval = AdConfig.DEFAULT_INTERVAL;
    /**
     * 333 makes ad rows span every column of a StaggeredGridLayoutManager; other values leave
     * their layout params alone.
     */
    private int layoutMode = 111;
    private int adState = 1;
    private AdConfig config;
    private LayoutInflater layoutInflater;
    private Context context;
    private RecyclerView recyclerView;

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final int withAdOffset(int position) {
        if (config.enabled) {
            // Adds one slot for each full interval before the position; for example, with interval
            // 5, data position 7 becomes 8.
            return position + position / config.interval;
        }
        return position;
    }

    public void setInterval(int interval) {
        // The interval must be above zero, because getItemCount and withAdOffset divide by it.
        config.interval = interval;
    }

    /** The least height of an ad row. */
    public void setAdHeight(int height) {
        config.height = height;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View templateView = layoutInflater.inflate(config.layoutRes, parent, false);
        // The height from setAdHeight is applied as the template's minimum height, and it stays 0
        // unless set.
        templateView.setMinimumHeight(config.height);
        ViewGroup adFrameLayout = templateView.findViewById(config.containerId);
        // The holder layout goes inside the template's container view, where AdViewHolder later
        // finds it by adFrameLayoutHolder.
        adFrameLayout.addView(layoutInflater.inflate(R.layout.framelayoutholder_252, parent, false));
        return new AdViewHolder(templateView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 900 marks ad rows. When ads are disabled, no position reports it and every
        // view type goes to the subclass.
        if (viewType == 900 && config.enabled) {
            return createAdViewHolder(parent);
        }
        return createItemViewHolder(parent, viewType);
    }

    private void applyFullSpan(RecyclerView.ViewHolder holder) {
        if (layoutMode == 333) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
        // Every bind of an ad row starts a new native ad load into its holder.
        loadNativeAd((AdViewHolder) holder);
    }

    private void showPromoAd(final Context ctx, final View adFrameLayout) {
        try {
            List<PromoItem> promoItems = PromoLoader.loadPromoItems(ctx, true);
            PromoDialogBuilder builder = new PromoDialogBuilder();
            builder.setItemLayout(R.layout.promo_itemlayout);
            builder.setColor(Color.BLACK);
            builder.setColumnCount(2);
            builder.setContainer(adFrameLayout);
            builder.setMaxItems(8);
            builder.setItems(promoItems);
            builder.load(ctx);
            // A false result from the promo builder falls back to AdUtils.showAd on the same
            // container, while a null result does nothing.
            builder.setCallback(new ResultCallback<Boolean>() {
                @Override public void onResult(Boolean result) {
                    if (result != null && !result) {
                        AdUtils.showAd(ctx, adFrameLayout, 15);
                    }
                }
            });
            builder.load(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd(final AdViewHolder holder) {
        try {
            NativeAdLoader loader = new NativeAdLoader();
            loader.init();
            loader.setAdType(223);
            LinearLayout holderLayout = holder.adFrameLayout.findViewById(R.id.adFrameLayoutHolder);
            loader.load(holderLayout, context, new NativeAdLoader.NativeAdLoadCallback() {
                @Override public void onLoaded(boolean success, View adFrameLayout) {
                    // On failure, the promo grid is tried in the view handed back by the loader,
                    // using the context given to the constructor.
                    if (!success) {
                        NativeAdAdapter.this.showPromoAd(NativeAdAdapter.this.context, adFrameLayout);
                    }
                }
            });
        } catch (Exception ignored) {}
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type -2 is a subclass view type whose rows span every column of a staggered grid,
        // whatever the layout mode.
        if (holder.getItemViewType() == -2) {
            setFullSpanIfNeeded(holder);
        }
        if (adState == 1) {
            if (config.enabled && getItemViewType(position) == 900) {
                applyFullSpan(holder);
            } else {
                // Data rows are bound with their data position, so subclasses never see the ad
                // offset.
                int realPosition = toDataPosition(position);
                bindItemViewHolder(holder, realPosition);
            }
        }
    }

    protected void setFullSpanIfNeeded(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    protected int toDataPosition(int position) {
        if (!config.enabled) {
            return position;
        }
        // Subtracts the ads placed before this position. With interval 5, ads sit at 5, 11, 17, so
        // position 6 maps to data 5 and position 13 to data 11.
        int adInThisPosition = (position + 1) / (config.interval + 1);
        return position - adInThisPosition;
    }

    @Override public int getItemCount() {
        if (config.enabled) {
            int dataCount = getDataCount();
            // One ad is added per full interval of data; for example, 12 data rows with interval 5
            // give 2 ads and 14 rows, with the ads at positions 5 and 11.
            int adCount = dataCount / config.interval;
            return dataCount + adCount;
        }
        return getDataCount();
    }

    @Override public int getItemViewType(int position) {
        if (config.enabled && isAdPosition(position)) {
            return 900;
        }
        return getDataViewType(toDataPosition(position));
    }

    private boolean isAdPosition(int position) {
        // Counting from 1, every (interval + 1)-th position is an ad.
        return (position + 1) % (config.interval + 1) == 0;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getDataCount();

    protected abstract int getDataViewType(int position);

    public NativeAdAdapter(Context context, boolean enabled) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        config = new AdConfig();
        config.enabled = enabled && AdManager.getInstance().isAdsEnabled();
        config.interval = AdConfig.DEFAULT_INTERVAL;
        config.layoutRes = R.layout.item_facebook_native_ad_outline;
        config.containerId = R.id.ad_container;
        config.adapter = this;
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adFrameLayout;

        AdViewHolder(View itemView) {
            super(itemView);
            this.adFrameLayout = itemView.findViewById(R.id.adFrameLayoutHolder);
        }
    }

    private static class AdConfig {
        static final int DEFAULT_INTERVAL = 5;
        int layoutRes;
        int containerId;
        int interval;
        int height;
        boolean enabled;
        RecyclerView.Adapter adapter;
    }
}
