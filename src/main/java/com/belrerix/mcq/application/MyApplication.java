/*
 * Holds what the screens share across the process: a static reference to the running application,
 * set in onCreate, a Gson, settings access and one rewarded-video listener that is handed to
 * AdManager on each ad call. The static accessors need onCreate to have run, because the reference
 * is null before then.
 */
package com.belrerix.mcq.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.AdManager;
import com.libwork.libcommon.PrefsHelper;

/**
 * The application: one shared context, settings, Gson and the rewarded video ad.
 */
public class MyApplication extends Application {

    /** What the screens hear of the rewarded video ad. */
    public interface AdListener extends AdManager.RewardedAdListener {
    }

    private static MyApplication sInstance;

    private Gson mGson;
    private AdListener mRewardedAdListener;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // This Gson reads and writes only fields marked with the Expose annotation and ignores
        // every other field.
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public PrefsHelper getPrefsHelper() {
        return PrefsHelper.getInstance(this);
    }

    public Gson getGson() {
        return mGson;
    }

    public void setRewardedAdListener(AdListener listener) {
        mRewardedAdListener = listener;
    }

    /**
     * Passes whatever listener is set at the moment of the call, so setRewardedAdListener must
     * come first; only the latest listener is kept.
     */
    public void loadRewardedAd(Activity activity) {
        AdManager.getInstance().loadRewardedAd(activity, mRewardedAdListener);
    }

    /** Hands a video that loaded earlier to the current listener. */
    public void attachLoadedRewardedAd() {
        AdManager.getInstance().setRewardedAdListener(mRewardedAdListener);
    }

    public void showRewardedAd(Activity activity) {
        AdManager.getInstance().showRewardedAd(activity);
    }
}
