/*
 * Binds one ModelTestTuple to a list row inflated from a layout the caller chooses, and passes
 * taps on the row to every registered listener. The constructor inflates the layout and finds its
 * three labels once. showTuple then runs each time the row is bound, and it replaces both the
 * texts and the click handler.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;

/**
 * One model test in a list: its name, its number of questions and what a tap does with it.
 */
public class ModelTestTupleView extends ObservableViewHolder<ModelTestTupleView.ModelTestTupleViewListener> {

    public interface ModelTestTupleViewListener {
        void onTupleClicked(ModelTestTuple tuple, int position);
    }

    private final TextView titleLabel;
    private final TextView totalQuestionLabel;
    private final TextView stateLabel;

    /**
     * The layout must contain labelTitle, labelTotalQ and labelNote, because they are looked up
     * here right after inflating.
     */
    public ModelTestTupleView(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        setView(inflater.inflate(layoutRes, parent, false));
        titleLabel = findView(R.id.labelTitle);
        totalQuestionLabel = findView(R.id.labelTotalQ);
        stateLabel = findView(R.id.labelNote);
    }

    public void showTuple(final ModelTestTuple tuple, final int position) {
        titleLabel.setText(tuple.getName());
        totalQuestionLabel.setText(String.format("%d Questions", tuple.getQuesSize()));
        // The submitted flag is tested before the locked flag. A submitted test therefore reads
        // "See result" even if it is also locked, and only unsubmitted tests show "Locked" or
        // "Start".
        stateLabel.setText(tuple.isSubmitted() ? "See result" : tuple.isLocked() ? "Locked" : "Start");
        // A view holds one click listener, so each bind replaces the one before it. A reused row
        // reports the tuple and position it was last bound to.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ModelTestTupleViewListener listener : getListeners()) {
                    listener.onTupleClicked(tuple, position);
                }
            }
        });
    }
}
