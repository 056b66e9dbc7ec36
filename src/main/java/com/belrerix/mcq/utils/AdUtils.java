/*
 * Static helpers for ads and simple dialogs. Ad loading is handed to the library's NativeAdLoader,
 * which fills the given container. Each call makes a new loader, so no loader state is shared
 * between calls. The other helpers build the intent for the app's Facebook page and show a
 * one-button message dialog.
 */
package com.belrerix.mcq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.NativeAdLoader;
import com.libwork.libcommon.ResultCallback;

/**
 * Ads in the app's screens and dialogs, through the ad service, and the app's Facebook page.
 */
public class AdUtils {

    public static boolean debugMode = false;

    /** Loads an ad into the container; the callback hears whether one showed. */
    public static void loadAd(Activity activity, View container, int padding, final ResultCallback<Boolean> callback) {
        // The callback hears each load's success flag. It is called with no null check, so callers
        // must always pass one.
        new NativeAdLoader().load(container, activity, new NativeAdLoader.NativeAdLoadCallback() {
            @Override
            public void onLoaded(boolean success, View adFrameLayout) {
                callback.onResult(success);
            }
        });
    }

    /**
     * Does exactly what loadAd does, with the same arguments.
     */
    public static void loadNativeAd(Activity activity, View container, int padding, ResultCallback<Boolean> callback) {
        loadAd(activity, container, padding, callback);
    }

    public static void showAd(Context context, View container, int padding) {
        // The result is left empty, so the caller never learns whether an ad showed.
        new NativeAdLoader().load(container, context, new NativeAdLoader.NativeAdLoadCallback() {
            @Override
            public void onLoaded(boolean success, View adFrameLayout) {
            }
        });
    }

    public static Intent getFacebookPageIntent(Context context) {
        // The address is the Facebook site followed by the fb_page_id string resource, so changing
        // the page needs only that resource.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/" + context.getString(R.string.fb_page_id)));
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        // With a null listener, OK just closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
