/*
 * Stand-in for the libcommon library's NativeAdLoader, an ad service that is not rebuilt here: a
 * native ad never loads, and the caller hears so at once.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.view.View;

public class NativeAdLoader {

    public interface NativeAdLoadCallback {
        void onLoaded(boolean success, View adFrameLayout);
    }

    public void init() {
    }

    public void setAdType(int adType) {
    }

    public void load(View container, Context context, NativeAdLoadCallback callback) {
        callback.onLoaded(false, container);
    }
}
