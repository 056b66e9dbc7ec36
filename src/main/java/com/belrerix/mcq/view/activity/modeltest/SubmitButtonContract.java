/*
 * Declares a submit row view that takes a label and tells its registered listeners when it is
 * tapped.
 */
package com.belrerix.mcq.view.activity.modeltest;

import com.belrerix.mcq.view.common.ListenerRegistry;

public interface SubmitButtonContract extends ListenerRegistry<SubmitButtonContract.SubmitButtonListener> {

    void setSubmitLabel(String label);

    interface SubmitButtonListener {
        void onSubmitClicked();
    }
}
