/*
 * Stand-in for the libcommon library's BannerAd, an ad service that is not rebuilt here: a banner
 * that never loads, so its container stays empty.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.view.View;

public class BannerAd {

    public BannerAd(Context context) {
    }

    public void setAdSize(String adSize) {
    }

    public void setAdContainer(View container) {
    }

    public void setContainer(View container) {
    }

    public void attachTo(View container) {
    }

    public void loadAd() {
    }

    public void load() {
    }

    public void load(String adSize) {
    }

    public void show() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
