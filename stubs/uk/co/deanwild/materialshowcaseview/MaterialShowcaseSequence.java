/*
 * Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence: shows its items one
 * after another, each once the previous one is dismissed. A sequence id that has run to its end is
 * remembered in preferences, and such a sequence does not start again.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    private final Activity mActivity;
    private final String mSequenceId;
    private final List<MaterialShowcaseView> mItems = new ArrayList<>();
    private ShowcaseConfig mConfig = new ShowcaseConfig();
    private OnSequenceItemDismissedListener mListener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        mActivity = activity;
        mSequenceId = sequenceId;
    }

    private SharedPreferences preferences() {
        return mActivity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        mItems.add(item);
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        mListener = listener;
    }

    public boolean hasFired() {
        return preferences().getBoolean("fired_" + mSequenceId, false);
    }

    /**
     * Unlike the library, which stores how far a sequence got and resumes there, this stub records
     * only a finished run, so an interrupted sequence starts again from its first item.
     */
    public void start() {
        if (!hasFired()) {
            show(0);
        }
    }

    private void show(final int position) {
        if (position >= mItems.size()) {
            preferences().edit().putBoolean("fired_" + mSequenceId, true).apply();
            return;
        }
        final MaterialShowcaseView item = mItems.get(position);
        item.show(mActivity, mConfig.getDelay(), new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDismiss(item, position);
                }
                show(position + 1);
            }
        });
    }
}
