/*
 * Stand-in for the libcommon library's PromoDialogBuilder (not served by any registry): fills a
 * container with the promoted apps, one title a row, and tells the callback whether it showed any.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PromoDialogBuilder {

    private View mContainer;
    private List<PromoItem> mItems = new ArrayList<>();
    private int mMaxItems = Integer.MAX_VALUE;
    private int mColor;
    private ResultCallback<Boolean> mCallback;

    public void setItemLayout(int layoutRes) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setColumnCount(int columnCount) {
    }

    public void setContainer(View container) {
        mContainer = container;
    }

    public void setMaxItems(int maxItems) {
        mMaxItems = maxItems;
    }

    public void setItems(List<PromoItem> items) {
        mItems = items;
    }

    public void setCallback(ResultCallback<Boolean> callback) {
        mCallback = callback;
    }

    public void load(Context context) {
        boolean shown = false;
        if (mContainer instanceof ViewGroup) {
            for (int i = 0; i < mItems.size() && i < mMaxItems; i++) {
                TextView title = new TextView(context);
                title.setText(mItems.get(i).getTitle());
                title.setTextColor(mColor);
                ((ViewGroup) mContainer).addView(title);
                shown = true;
            }
        }
        if (mCallback != null) {
            mCallback.onResult(shown);
        }
    }
}
