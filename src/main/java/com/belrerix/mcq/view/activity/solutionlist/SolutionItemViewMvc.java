/*
 * Renders one question of a finished test as a solution card. The question text is shown the same
 * way as in the question list. Then each option gets a row, and every correct option is marked
 * green with a tick regardless of what the user chose. bindOptions then overlays the user's
 * choices, which are option indices from AnsQuestionEntity.getAnswers(), and sets the card style:
 * a green strip when the answer is fully right, red when it is not, and a flat gray card when
 * nothing was chosen. Exam name, note and favorite icon are hidden in the constructor and not
 * touched by binding.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SolutionItemViewMvc extends ObservableViewHolder<Object> implements SolutionItemView {
  MaterialCardView card;
  FrameLayout indicator;

  TextView examNameLabel;
  ImageView favIcon;
  HtmlTextView questionLabel;
  LinearLayout optionsContainer;
  LinearLayout noteHolder;
  TextView noteLabel;


  public SolutionItemViewMvc(LayoutInflater inflater, ViewGroup container) {
    setView(inflater.inflate(R.layout.item_single_answer_text_question_solution, container, false));

    card = findView(R.id.mainContainer);
    indicator = findView(R.id.rightWrongIndicator);
    examNameLabel = findView(R.id.labelExamName);
    favIcon = findView(R.id.ivFav);
    questionLabel = findView(R.id.labelQuestion);

    optionsContainer = findView(R.id.rgOptions);

    noteHolder = findView(R.id.holderNote);
    noteLabel = findView(R.id.labelNote);

    // Set once per holder. Binding never changes these views, so they stay hidden when the holder
    // is reused.
    examNameLabel.setVisibility(View.GONE);
    noteHolder.setVisibility(View.GONE);
    favIcon.setVisibility(View.GONE);
  }

  @Override
  public void bindQuestion(AnsQuestionEntity ansQuestionEntity, final int questionIndex, final boolean isFavorite) {
    String text = ansQuestionEntity.getQuestionEntity().getQuestion();
    if (ansQuestionEntity.getQuestionEntity().isIs_html()) {
      if (text.contains("assets://apps/")) {
        text = text.replace("assets://apps/", "apps/");
        questionLabel.setHtml(text, new org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter(questionLabel));
      } else {
        questionLabel.setHtml(text, new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionLabel));
      }
    } else {
      String newText = String.format("Q%d. ", (questionIndex + 1)) + Html.fromHtml(text);
      questionLabel.setText(newText);
    }

    bindOptions(ansQuestionEntity, questionIndex);
  }

  /**
   * Counts the options flagged correct. A null or empty list gives 0, and flags [false, true,
   * false, true] give 2.
   */
  private int countCorrect(List<AnswerEntity> answers) {
    int corrects = 0;
    if (answers != null && answers.size() != 0) {
      for (AnswerEntity answerEntity : answers) {
        if (answerEntity.isC()) {
          corrects = corrects + 1;
        }
      }
    }
    return corrects;
  }

  private void bindOptions(AnsQuestionEntity ansQuestionEntity, int questionIndex) {
    // Clears the rows of a reused holder. After the loop below, child i of optionsContainer is
    // option i, and the getChildAt(index) lookups depend on that order.
    optionsContainer.removeAllViews();
    optionsContainer.setEnabled(false);


    for (int i = 0; i < ansQuestionEntity.getQuestionEntity().getAnswers().size(); i++) {
      // getAnswers() holds the indices the user chose, so contains(i) tests whether option i was
      // picked.
      boolean isUserSelected = ansQuestionEntity.getAnswers().contains(i);
      optionsContainer.addView(createOptionView(ansQuestionEntity.getQuestionEntity().getAnswers().get(i), i, isUserSelected));
    }

        // answered questions are marked right or wrong, unanswered ones are shown as skipped
        boolean isMarked = ansQuestionEntity.getAnswers() != null && ansQuestionEntity.getAnswers().size() > 0;
        if (isMarked) {

          // The answer starts as right only when the number of picks equals the number of correct
          // options. With correct options B and D, picks [1, 3] pass this check but picks [1] do
          // not.
          int correct = countCorrect(ansQuestionEntity.getQuestionEntity().getAnswers());
          int truly = 0;
          if ((correct == ansQuestionEntity.getAnswers().size())) {
            truly = 1;
          }

          // Any wrong pick clears the flag. Picks [1, 2] match the count of two, but option 2 is
          // not correct, so truly becomes 0.
          for (int a = 0; a < ansQuestionEntity.getAnswers().size(); a++) {
            Integer index = ansQuestionEntity.getAnswers().get(a);
            boolean c = ansQuestionEntity.getQuestionEntity().getAnswers().get(index).isC();
            if (!c) {
              truly = 0;
            }
          }


          // Every chosen index must be inside the option list, or get(index) throws. Wrong picks
          // get red text, the error badge and a cross. Correct picks get green text, and their
          // tick badge, already set by createOptionView, is set again when the whole answer is
          // right.
          for (int a = 0; a < ansQuestionEntity.getAnswers().size(); a++) {
            Integer index = ansQuestionEntity.getAnswers().get(a);
            boolean c = ansQuestionEntity.getQuestionEntity().getAnswers().get(index).isC();

            // The cast needs the root of layout_solution_item to be a RelativeLayout.
            RelativeLayout relativeLayout = (RelativeLayout) optionsContainer.getChildAt(index);
            TextView que = relativeLayout.findViewById(R.id.rbOption);
            TextView option = relativeLayout.findViewById(R.id.icon);
            option.setTextColor(Color.WHITE);

            if (!c) {
              que.setTextColor(getContext().getResources().getColor(R.color.red));
              option.setBackgroundResource(R.drawable.bg_option_point_error);
              option.setText(getContext().getResources().getString(R.string.crossmark));
            } else {
              if (truly == 1) {
                option.setText(getContext().getResources().getString(R.string.checkmark_a));
                option.setBackgroundResource(R.drawable.bg_option_point_right);
              }
              que.setTextColor(getContext().getResources().getColor(R.color.green));
            }
          }

          // Only the strip color differs between a right and a wrong answer; both get a white card
          // with 1sdp elevation converted to pixels.
          if (truly == 1) {
            //correct
            indicator.setBackgroundColor(getContext().getResources().getColor(R.color.green500));//set background color
            card.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));//set background color
            card.setCardElevation(getContext().getResources().getDimensionPixelSize(R.dimen._1sdp));//elevation
          } else {
            //incorrect
            indicator.setBackgroundColor(getContext().getResources().getColor(R.color.red500));//set background color
            card.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));//set background color
            card.setCardElevation(getContext().getResources().getDimensionPixelSize(R.dimen._1sdp));//elevation
          }
        } else {
          //skipped
          indicator.setBackgroundColor(getContext().getResources().getColor(R.color.press_black));
          // A skipped question gets a flat card with a dark overlay tint and no elevation.
          card.setCardElevation(0f);//elevation
          card.setCardBackgroundColor(getContext().getResources().getColor(R.color.overlay_dark_10));
        }



  }

  /**
   * The row starts as a white letter (0 gives 'A') in the unselected state. A correct option gets
   * green text, the selected state, the tick in place of its letter and the right-answer badge, so
   * the key shows even for options the user did not pick.
   */
  private View createOptionView(AnswerEntity answerEntity, int index, boolean isUserSelected) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View parent = layoutInflater.inflate(R.layout.layout_solution_item, null);
    TextView que = parent.findViewById(R.id.rbOption);
    que.setText(Html.fromHtml(answerEntity.getOption()));

    TextView option = parent.findViewById(R.id.icon);
    option.setText(String.valueOf((char) (index + 65)));
    option.setSelected(false);
    option.setTextColor(Color.WHITE);

    boolean c = answerEntity.isC();

    if (c) {
      que.setTextColor(getContext().getResources().getColor(R.color.green));

      option.setSelected(true);
      option.setText(getContext().getResources().getString(R.string.checkmark_a));
      option.setBackgroundResource(R.drawable.bg_option_point_right);
    }

    return parent;
  }
}
