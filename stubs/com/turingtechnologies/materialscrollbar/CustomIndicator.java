/*
 * Stand-in for the material-scrollbar library's CustomIndicator: the bubble that shows the label
 * an ICustomAdapter gives for a row.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.widget.TextView;

public class CustomIndicator extends TextView {

    public CustomIndicator(Context context) {
        super(context);
    }
}
