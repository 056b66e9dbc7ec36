package com.belrerix.mcq.view.activity.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.JsonParserHandler;
import com.belrerix.mcq.model.firebasedb.UserReferralPref;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.libwork.libcommon.PrefsHelper;

/**
 * The launcher: imports the bundled questions, then opens Home. Opened by an invite link, it first
 * records who invited this user.
 */
public class SplashActivity extends BaseActivity implements JsonParserHandler.Listener {

    private JsonParserHandler parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain launch carries no data Uri, so getInviter returns null and no referral is
        // recorded.
        String inviter = getInviter(getIntent().getData());
        if (inviter != null) {
            UserReferralPref referralPref = new UserReferralPref(PrefsHelper.getInstance(this));
            referralPref.setReferaalId(inviter);
            // The referral is pushed with this install's own id before the import starts.
            referralPref.pushReferal(getUniqueUserId());
        }
        parser = new JsonParserHandler(this, AppDatabase.getInstance(this), MyApplication.getInstance().getGson());
        parser.registerListener(this);
        parser.parseJson();
    }

    /** The inviter's code of an invite link, which may carry the app's link in its "link" part. */
    private static String getInviter(Uri link) {
        // Uri.getQueryParameter throws UnsupportedOperationException on an opaque Uri, so such
        // links yield no inviter.
        if (link == null || link.isOpaque()) {
            return null;
        }
        String deepLink = link.getQueryParameter("link");
        // When a "link" parameter is present, "inviteby" is read from that nested link and not
        // from the outer one.
        return (deepLink != null ? Uri.parse(deepLink) : link).getQueryParameter("inviteby");
    }

    @Override
    public void onJsonParsed(boolean dataInserted) {
        // Home opens whether or not the import inserted anything.
        openHome();
    }

    @Override
    public void onError(Exception ex) {
        // A failed import still opens Home with whatever data is already stored.
        openHome();
    }

    private void openHome() {
        // The listener is removed first so no later parser callback reaches this finishing screen.
        parser.unregisterListener(this);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
