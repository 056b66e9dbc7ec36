package com.belrerix.mcq.view.common;

import android.content.Context;
import android.view.View;

/** Holds the root view of a screen or a list row, and finds the views inside it. */
public abstract class BaseViewHolder implements ViewProvider {
    private View mRootView;

    /**
     * Must run before findView or getContext, which both use the root view.
     */
    protected void setView(View view) {
        mRootView = view;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    /**
     * The caller's variable type picks T. A mismatch fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }

    protected Context getContext() {
        return mRootView.getContext();
    }
}
