package com.belrerix.mcq.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belrerix.mcq.application.MyApplication;
import com.dreamhouseapps.bcs_mcq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Sharing of screen content as images through the apps the user picks.
 */
public class ShareUtils {

    /** Gives the address of the file to share, once sharing starts. */
    public interface ShareUriProvider {
        Uri getUri();
    }

    /** Shares an image through the apps the user picks; the target names the chooser. */
    public static void share(Activity activity, String target, ShareUriProvider provider) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The provider is asked once, here, before the chooser shows.
        intent.putExtra(Intent.EXTRA_STREAM, provider.getUri());
        // Lets the receiving app read the content address without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via " + target));
    }

    /** Shares a question row as an image, as the question list and favourites screens do. */
    public static void shareQuestionView(final Activity activity, View view) {

        try {
            // The launcher icon is combined onto the captured item image before it is shared.
            Bitmap bg = BitmapUtils.combine(BitmapUtils.getBitmapFromView(view),
                    BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
            // The time in the name gives each share its own file in the cache folder, so an
            // earlier share is not overwritten while another app reads it.
            final File file = FileHelper.createFile(MyApplication.getContext(), "shareImage" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bg.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // The bitmap is recycled only after it has been written out, and must not be used
            // after this line.
            bg.recycle();
            // The chooser title becomes "Share via all".
            share(activity, "all", new ShareUriProvider() {
                @Override
                public Uri getUri() {
                    // The authority must match the FileProvider declared for the app, and its
                    // paths must cover the cache folder, or getUriForFile throws.
                    return FileProvider.getUriForFile(activity, "com.dreamhouseapps.bcs_mcq.fileprovider", file);
                }

            });

        } catch (Exception e) {

        }
    }
}
