package com.belrerix.mcq.view.common;

import android.view.View;

/** Something that shows a view of its own. */
public interface ViewProvider {
    /**
     * Returns the root view that is placed on screen or into a list.
     */
    View getView();
}
