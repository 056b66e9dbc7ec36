package com.belrerix.mcq.view.common;

import android.view.View;

/** A dialog or part of a screen that is shown on demand. */
public interface ViewCallback {
    /** Shows it, inside the given view where one is given. */
    void attachView(View view);

    /**
     * Hides it. Letting go of what it holds is left to release.
     */
    void dismiss();

    void release();
}
