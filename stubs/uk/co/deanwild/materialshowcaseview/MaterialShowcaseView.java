/*
 * Stand-in for the MaterialShowcaseView library's MaterialShowcaseView: a mask over the screen with
 * a title, a text and a dismiss button that explain one view (the target is not cut out of it).
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mDismiss;

    /**
     * Here the texts fill the whole view, centred, with no background until setMaskColour; the
     * library places them beside the target and draws a translucent mask by default.
     */
    MaterialShowcaseView(Activity activity) {
        super(activity);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mTitle = new TextView(activity);
        mContent = new TextView(activity);
        mDismiss = new TextView(activity);
        texts.addView(mTitle);
        texts.addView(mContent);
        texts.addView(mDismiss);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getDismissButton() {
        return mDismiss;
    }

    /**
     * The view is added once the delay has passed and removed at once on the dismiss click,
     * without the fade in and fade out the library uses by default.
     */
    void show(Activity activity, long delay, final Runnable onDismissed) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(MaterialShowcaseView.this);
                onDismissed.run();
            }
        });
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    public static class Builder {
        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(String text) {
            mView.mTitle.setText(text);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            mView.mTitle.setTextColor(color);
            return this;
        }

        public Builder setTitleStyle(Typeface typeface) {
            mView.mTitle.setTypeface(typeface);
            return this;
        }

        public Builder setContentText(String text) {
            mView.mContent.setText(text);
            return this;
        }

        public Builder setContentTextColor(int color) {
            mView.mContent.setTextColor(color);
            return this;
        }

        public Builder setContentStyle(Typeface typeface) {
            mView.mContent.setTypeface(typeface);
            return this;
        }

        public Builder setDismissText(String text) {
            mView.mDismiss.setText(text);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            mView.mDismiss.setTextColor(color);
            return this;
        }

        public Builder setDismissStyle(Typeface typeface) {
            mView.mDismiss.setTypeface(typeface);
            return this;
        }

        public Builder setMaskColour(int color) {
            mView.setBackgroundColor(color);
            return this;
        }

        public MaterialShowcaseView build() {
            return mView;
        }
    }
}
