/*
 * Stand-in for the libcommon library's PrivacyPolicyHelper (not served by any registry): opens the
 * app's privacy policy page in a browser.
 */
package com.libwork.libcommon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PrivacyPolicyHelper {

    public static void open(Activity activity) {
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
