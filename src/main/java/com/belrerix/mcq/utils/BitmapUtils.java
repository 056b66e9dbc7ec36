package com.belrerix.mcq.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class BitmapUtils {

    /** The view as it is drawn now, on a white ground. */
    public static Bitmap getBitmapFromView(View view) {
        // createBitmap throws on a zero size, so a view not yet laid out gives a 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white fill, transparent parts turn black once saved as JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The image with the logo below it, centred, on a white ground. */
    public static Bitmap combine(Bitmap image, Bitmap logo) {
        // The wider of the two, by both heights: a 600x400 image and a 192x192 logo give 600x592,
        // with the logo at x 204, y 400.
        Bitmap result = Bitmap.createBitmap(Math.max(image.getWidth(), logo.getWidth()),
                image.getHeight() + logo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.drawBitmap(logo, (result.getWidth() - logo.getWidth()) / 2f, image.getHeight(), null);
        return result;
    }
}
