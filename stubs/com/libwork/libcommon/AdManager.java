/*
 * Stand-in for the libcommon library's AdManager, an ad service that is not rebuilt here. Banner
 * and native ads are off; a rewarded video "loads" at once and, when shown, reports the reward
 * and then the close, so that the app's points code runs.
 */
package com.libwork.libcommon;

import android.app.Activity;

public class AdManager {

    /** What a rewarded video reports. */
    public interface RewardedAdListener {
        void onAdLoaded();

        void onAdFailed();

        void onRewarded();

        void onAdClosed();
    }

    private static AdManager sInstance;

    private boolean mRewardedAdLoaded;
    private RewardedAdListener mRewardedAdListener;

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public boolean isAdsEnabled() {
        return false;
    }

    public boolean isRewardedAdLoaded() {
        return mRewardedAdLoaded;
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        mRewardedAdListener = listener;
    }

    public void loadRewardedAd(Activity activity, RewardedAdListener listener) {
        mRewardedAdListener = listener;
        mRewardedAdLoaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void showRewardedAd(Activity activity) {
        if (!mRewardedAdLoaded) {
            return;
        }
        mRewardedAdLoaded = false;
        if (mRewardedAdListener != null) {
            mRewardedAdListener.onRewarded();
            mRewardedAdListener.onAdClosed();
        }
    }
}
