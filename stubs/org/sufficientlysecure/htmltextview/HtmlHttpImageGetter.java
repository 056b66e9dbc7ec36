/*
 * Stand-in for the htmltextview library's HtmlHttpImageGetter: images of an HTML text fetched from
 * their web address on a worker thread; the text is laid out again once an image has arrived.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mTextView;

    public HtmlHttpImageGetter(TextView textView) {
        mTextView = textView;
    }

    /** Draws the fetched image once there is one. */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Drawable drawable = Drawable.createFromStream(in, source);
                    if (drawable == null) {
                        return;
                    }
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            urlDrawable.setBounds(drawable.getBounds());
                            urlDrawable.mDrawable = drawable;
                            mTextView.setText(mTextView.getText());
                        }
                    });
                } catch (Exception ignored) {
                    // The text stays without this image.
                }
            }
        }).start();
        return urlDrawable;
    }
}
