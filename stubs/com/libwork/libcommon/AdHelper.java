/*
 * Stand-in for the libcommon library's AdHelper, an ad service that is not rebuilt here: setting
 * it up does nothing.
 */
package com.libwork.libcommon;

import android.app.Activity;

public class AdHelper {

    private static final AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }
}
