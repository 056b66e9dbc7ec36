/*
 * Inflates the in-list submit row, sets its button text through setSubmitLabel and forwards each
 * tap to every registered SubmitButtonListener. QuestionListAdapter creates it for submit rows and
 * registers itself, so taps go on to the adapter's onSubmitClicked and then its listener's
 * onSubmit.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;

public class SubmitButtonView extends ObservableViewHolder<SubmitButtonContract.SubmitButtonListener> implements SubmitButtonContract {
    private TextView submitButton;

    /**
     * Constructor
     *
     * @param inflater LayoutInflater
     * @param parent   ViewGroup
     */
    public SubmitButtonView(LayoutInflater inflater, ViewGroup parent) {
        setView(inflater.inflate(R.layout.layout_submit_btn, parent, false));
        submitButton = findView(R.id.btnSubmit);
        // There is no visibility or lock check here, so every tap is forwarded.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (SubmitButtonListener listener : getListeners()) {
                    listener.onSubmitClicked();
                }
            }
        });
    }

    @Override
    public void setSubmitLabel(String text) {
        submitButton.setText(text);
    }
}
