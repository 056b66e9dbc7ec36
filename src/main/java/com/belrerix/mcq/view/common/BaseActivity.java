package com.belrerix.mcq.view.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.libwork.libcommon.BannerAd;
import com.libwork.libcommon.PrefsHelper;
import com.libwork.libcommon.PromoLoader;

/**
 * A screen of the app: it presents its views through one view factory and shows a banner ad.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ViewHolderFactory mViewFactory;
    private BannerAd mBannerAd;

    public ViewHolderFactory getViewFactory() {
        // The factory is made on first use and reused, so all views of a screen share this
        // activity's inflater.
        if (mViewFactory == null) {
            mViewFactory = new ViewHolderFactory(getLayoutInflater());
        }
        return mViewFactory;
    }

    public Context getContext() {
        return this;
    }

    /** The banner ad of this screen. */
    public BannerAd getBannerAd() {
        // The banner is made on first request, one per screen.
        if (mBannerAd == null) {
            mBannerAd = new BannerAd(this);
        }
        return mBannerAd;
    }

    /** This install's id, made once and kept; invite links carry it as the inviter. */
    public String getUniqueUserId() {
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        String id = prefs.getString("USER_UNIQUE_ID");
        // An empty stored id counts as none yet, so a new one is generated and stored. Later calls
        // return the stored one.
        if (id.isEmpty()) {
            id = PromoLoader.generateUniqueId();
            prefs.putString("USER_UNIQUE_ID", id);
        }
        return id;
    }
}
