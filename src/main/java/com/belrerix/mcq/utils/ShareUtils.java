package com.belrerix.mcq.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    /** Gives the address of the file to share, once sharing starts. */
    public interface ShareUriProvider {
        Uri getUri();
    }

    /** Shares an image through the apps the user picks; the target names the chooser. */
    public static void share(Activity activity, String target, ShareUriProvider provider) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, provider.getUri());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via " + target));
    }
}
