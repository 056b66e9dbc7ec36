/*
 * Shows one question whose answer rows can each be toggled on or off, and is used for questions
 * with several correct answers. bindQuestion renders the text, copies the stored selections into
 * selectedAnswers, rebuilds the answer rows and colours the card. Each tap toggles an index,
 * writes the set back into the bound entity and passes the question position to
 * OptionSelectListener listeners. unbind writes the selections back once more and clears the bound
 * question, so it must follow a bindQuestion.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.utils.HtmlUtils;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MultiChoiceQuestionView extends ObservableViewHolder<ModelTestViewMvc.OptionSelectListener> implements ModelTestViewMvc {
    /**
     * The entity that saveAnswers writes into; null between unbind and the next bind.
     */
    private AnsQuestionEntity currentQuestion;
    private TextView numberLabel;
    private HtmlTextView questionLabel;
    private LinearLayout checkboxHolder;
    /**
     * Zero-based indexes of the chosen answers, so A is 0 and B is 1.
     */
    private Set<Integer> selectedAnswers;

    /**
     * Constructor
     *
     * @param inflater LayoutInflater
     * @param parent   ViewGroup into which this view is added after it has been inflated
     */
    public MultiChoiceQuestionView(LayoutInflater inflater, ViewGroup parent) {
        setView(inflater.inflate(R.layout.layout_multi_ansquestion, parent, false));
        numberLabel = findView(R.id.labelQNum);
        questionLabel = findView(R.id.labelQuestion);
        checkboxHolder = findView(R.id.holderCheckbox);
        selectedAnswers = new HashSet<>();
    }

    @Override
    public void bindQuestion(AnsQuestionEntity ansQuestion, int position, boolean enabled) {

        String que = ansQuestion.getQuestionEntity().getQuestion();
        if (ansQuestion.getQuestionEntity().isIs_html()) {
            if (que.contains("assets://apps/")) {
                que = que.replace("assets://apps/", "apps/");
                questionLabel.setHtml(que, new org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter(questionLabel));
            } else {
                questionLabel.setHtml(que, new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionLabel));
            }
        } else {
            // Plain text gets a numbered prefix, so position 0 shows "Q1. "; the HTML branch shows
            // no prefix.
            questionLabel.setText(TextUtils.concat(String.format("Q%d. ", position + 1), HtmlUtils.fromHtml(que)));
        }

        // A copy of the stored answers, so toggles reach the entity only through saveAnswers.
        selectedAnswers = new HashSet<>(ansQuestion.getAnswers());

        buildAnswerViews(ansQuestion, position, enabled);
        // A recycled card takes this question's colour.
        showCardColor();
        if (selectedAnswers != null) {
            currentQuestion = ansQuestion;
        }

    }

    @Override
    public void unbind() {
        saveAnswers();
        currentQuestion = null;
        selectedAnswers = null;
    }

    private void saveAnswers() {
        currentQuestion.setAnswers(new ArrayList<>(selectedAnswers));
    }

    private void buildAnswerViews(AnsQuestionEntity ansQuestions, int qPos, boolean enabled) {
        // Rows left over from a recycled question are cleared before this question's rows are
        // added.
        checkboxHolder.removeAllViews();

        for (int i = 0; i < ansQuestions.getQuestionEntity().getAnswers().size(); i++) {
            View answerView = createAnswerView(ansQuestions.getQuestionEntity().getAnswers().get(i), i, qPos, enabled);
            checkboxHolder.addView(answerView);
        }

    }

    private View createAnswerView(final AnswerEntity answerEntity, final int aPos, final int qPos, final boolean enabled) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_checkbox, null);
        final TextView rb = view.findViewById(R.id.icon);
        final TextView options = view.findViewById(R.id.rbOption);

        // 65 is 'A', so index 2 shows C.
        rb.setText(String.valueOf((char) (65 + aPos)));
        rb.setSelected(selectedAnswers.contains(aPos));
        rb.setEnabled(enabled);
        options.setText(HtmlUtils.fromHtml(answerEntity.getOption()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //for save
                saveAnswers();
                // A disabled row still saves the current set and then ignores the tap.
                if (!enabled) {
                    return;
                }
                // The letter view's selected state mirrors membership in selectedAnswers, and a
                // tap flips both together.
                if (!rb.isSelected()) {
                    rb.setSelected(true);
                    selectedAnswers.add(aPos);
                } else {
                    rb.setSelected(false);

                    selectedAnswers.remove(Integer.valueOf(aPos));

                }
                //for save
                saveAnswers();

                // The card is recoloured at once: it takes colour with the first pick and turns
                // white again when the last pick is cleared.
                showCardColor();
                for (OptionSelectListener listener : getListeners()) {
                    // Listeners receive the question position, not the answer index.
                    listener.onOptionSelected(qPos);
                }
            }
        });
        return view;
    }

    private void showCardColor() {
        // The card is white when nothing is picked and color1 otherwise; the null set left after
        // unbind also counts as nothing picked.
        int cardColor = getContext().getResources().getColor(
                selectedAnswers == null || selectedAnswers.size() == 0 ? R.color.white : R.color.color1);
        // If the root is not a CardView, the cast fails and a rounded rectangle background in the
        // same colour is set instead.
        try {
            ((CardView)getView()).setCardBackgroundColor(cardColor);
        } catch (Exception e) {
            getView().setBackground(createRoundBackground(getContext(), cardColor));
        }
    }

    private Drawable createRoundBackground(Context context, int color) {
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_round_rect);
        drawable.setColor(color);
        return drawable;
    }
}
