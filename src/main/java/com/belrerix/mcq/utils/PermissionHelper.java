package com.belrerix.mcq.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class PermissionHelper {

    /**
     * Tells the user that the permission is needed; once Android no longer asks for it, opens the
     * app's settings where it can be granted.
     */
    public static void handlePermissionDenied(Activity activity, String permission) {
        Toast.makeText(activity, "This needs the permission " + permission, Toast.LENGTH_LONG).show();
        // This is false after the user chose not to be asked again, but also before any request,
        // so call it only after a denial.
        if (!activity.shouldShowRequestPermissionRationale(permission)) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
