/*
 * Stand-in for the material-scrollbar library's DragScrollBar (not served by any registry): a thin
 * bar beside a list; its row-label indicator is not drawn.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DragScrollBar extends View {

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, unlike the library.
     */
    public DragScrollBar setIndicator(CustomIndicator indicator, boolean addSpaceSide) {
        return this;
    }
}
