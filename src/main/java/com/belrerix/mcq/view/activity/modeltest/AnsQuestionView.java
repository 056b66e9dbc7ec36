/*
 * Renders one multiple-choice question in a card: the question text, one tappable row per answer
 * option, and a background colour that marks whether an answer is chosen. bindQuestion copies the
 * question's saved answers into selectedOptions and rebuilds the rows. Each tap replaces the
 * selection with the tapped index, writes it back to the question entity and tells listeners the
 * question's position. unbind saves the selection once more and drops both references, so it has
 * to follow a bindQuestion.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belrerix.mcq.utils.HtmlUtils;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AnsQuestionView
        extends ObservableViewHolder<ModelTestViewMvc.OptionSelectListener>
        implements ModelTestViewMvc {
    /**
     * Set at the end of bindQuestion. saveAnswers writes into it, so it must be non-null whenever
     * a row is tapped or unbind runs.
     */
    private AnsQuestionEntity currentQuestion;
    /**
     * Indices into the question's answer list; a tap leaves at most one entry.
     */
    private Set<Integer> selectedOptions;
    private HtmlTextView questionLabel;
    private final String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F"};
    private TextView questionNumberLabel;
    private LinearLayout optionsHolder;

    public AnsQuestionView(LayoutInflater inflater, ViewGroup root) {
        setView(inflater.inflate(R.layout.layout_ansquestion, root, false));
        questionNumberLabel = findView(R.id.labelQNum);
        questionLabel = findView(R.id.labelQuestion);
        optionsHolder = findView(R.id.rgOptions);
        selectedOptions = new HashSet<>();
    }

    @Override
    public void bindQuestion(AnsQuestionEntity ansQuestion, int position, boolean enable) {
        String question = ansQuestion.getQuestionEntity().getQuestion();
        if (ansQuestion.getQuestionEntity().isIs_html()) {
            if (question.contains("assets://apps/")) {
                question = question.replace("assets://apps/", "apps/");
                questionLabel.setHtml(question, new org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter(questionLabel));
            } else {
                questionLabel.setHtml(question, new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionLabel));
            }
        } else {
            // Plain questions are numbered from position, so position 0 shows "Q1. " before the
            // text.
            questionLabel.setText(TextUtils.concat(String.format("Q%d. ", position + 1), HtmlUtils.fromHtml(question)));
        }
        // A copy, so taps change only this set until saveAnswers writes a new list back to the
        // entity; duplicate indices collapse.
        this.selectedOptions = new HashSet<>(ansQuestion.getAnswers());
        // Rows are built after selectedOptions is filled because createOptionView reads it to mark
        // the chosen icon.
        renderOptions(ansQuestion, position, enable);
        // The background is reset to white first, so a view bound again does not keep the previous
        // question's highlight. If the root is not a CardView the cast throws, and a rounded
        // drawable in the same colour is used instead.
        try {
            ((androidx.cardview.widget.CardView) getView()).setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        } catch (Exception e) {
            getView().setBackground(createRoundedBackground(getContext(), getContext().getResources().getColor(R.color.white)));
        }
        // Questions that already have an answer are highlighted with color1.
        if (selectedOptions != null && selectedOptions.size() != 0) {
            try {
                ((androidx.cardview.widget.CardView) getView()).setCardBackgroundColor(getContext().getResources().getColor(R.color.color1));
            } catch (Exception e) {
                getView().setBackground(createRoundedBackground(getContext(), getContext().getResources().getColor(R.color.color1)));
            }
        }

        currentQuestion = ansQuestion;
    }

    @Override
    public void unbind() {
        // Saves before clearing, which needs a prior bindQuestion so currentQuestion is set.
        saveAnswers();
        currentQuestion = null;
        selectedOptions = null;
    }

    private void saveAnswers() {
        currentQuestion.setAnswers(new ArrayList<>(selectedOptions));
    }

    private void renderOptions(AnsQuestionEntity ansQuestion, int qNum, boolean enable) {
        // Old rows are removed on every bind. The enable flag goes to the holder here and to each
        // icon in createOptionView.
        optionsHolder.removeAllViews();
        optionsHolder.setEnabled(enable);
        for (int i = 0; i < ansQuestion.getQuestionEntity().getAnswers().size(); i++) {
            AnswerEntity ansOption = ansQuestion.getQuestionEntity().getAnswers().get(i);
            // Null options are skipped but still use up an index, so a null at index 1 leaves rows
            // lettered A and C.
            if (ansOption == null) continue;
            View rbOption = createOptionView(ansOption, i, qNum, enable);
            optionsHolder.addView(rbOption);

        }
    }

    private View createOptionView(AnswerEntity ansOption, int option, int qnum, boolean enable) {
        // Each row is inflated without a parent and then added to optionsHolder by the caller.
        View rbOption = LayoutInflater.from(getContext()).inflate(R.layout.layout_radio_button, null);
        TextView icon = rbOption.findViewById(R.id.icon);
        TextView ansOptionLabel = rbOption.findViewById(R.id.rbOption);
        icon.setText(option + 1 > optionLabels.length ? optionLabels[optionLabels.length - 1] : optionLabels[option]);
        // The letter comes from the index: 65 is 'A', so index 0 shows A and index 3 shows D.
        icon.setText(String.valueOf((char) (65 + option)));
        ansOptionLabel.setText(HtmlUtils.fromHtml(ansOption.getOption()));
        icon.setSelected(selectedOptions.contains(option));
        icon.setEnabled(enable);
        rbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled questions keep their saved selection and return without notifying
                // listeners; otherwise every tap clears all icons first.
                saveAnswers();// save old selection
                if (!enable) {
                    icon.setSelected(false);
                    icon.setSelected(selectedOptions.contains(option));
                    return;
                }
                // Every icon is cleared before the tapped one is marked, so only one row looks
                // selected.
                clearOptionSelection(optionsHolder);
                Logger.log("xyz", "check id: " + view.getId());
                selectedOptions.clear();
                selectedOptions.add(option);
                icon.setSelected(true);
                try {
                ((androidx.cardview.widget.CardView) getView()).setCardBackgroundColor(getContext().getResources().getColor(R.color.color1));
            } catch (Exception e) {
                getView().setBackground(createRoundedBackground(getContext(), getContext().getResources().getColor(R.color.color1)));
            }
                saveAnswers();// save new selection

                for (OptionSelectListener listener : getListeners()) {
                    // Listeners get qnum, the position given to bindQuestion, not the option
                    // index.
                    listener.onOptionSelected(qnum);
                }
            }
        });
        return rbOption;
    }

    private void clearOptionSelection(LinearLayout root) {
        int size = root.getChildCount();
        for (int i = 0; i < size; i++) {
            // Every child must be a RelativeLayout option row; any other child type fails this
            // cast.
            RelativeLayout rbOption = (RelativeLayout) root.getChildAt(i);
            TextView icon = rbOption.findViewById(R.id.icon);
            icon.setSelected(false);
        }
    }

    // gets a new drawable instance from resource
    private Drawable createRoundedBackground(Context context, int color) {
        // The cast requires bg_round_rect to be a shape drawable; the colour is set on the
        // returned drawable.
        GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_round_rect);
        gd.setColor(color);
        return gd;
    }
}
