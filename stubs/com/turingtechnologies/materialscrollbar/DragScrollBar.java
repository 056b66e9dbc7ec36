/*
 * Stand-in for the material-scrollbar library's DragScrollBar (not served by any registry): a thin
 * bar beside a list; it keeps the indicator that labels the list's rows.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DragScrollBar extends View {

    private CustomIndicator mIndicator;

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollBar setIndicator(CustomIndicator indicator, boolean addSpaceSide) {
        mIndicator = indicator;
        return this;
    }
}
