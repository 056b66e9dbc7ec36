/*
 * Shows one multiple-choice question as a list row and rebuilds the whole row from a
 * QuestionEntity on every bindItem. The constructor inflates the row and caches its child views
 * through findView, which is inherited from ObservableViewHolder like getListeners and getContext.
 * A tap on the card sends onToggle to every registered listener. Outside FavQListActivity, that
 * tap also replays a bounce on the favorite icon. A tap on the share icon passes the card view to
 * listeners through onShare.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerix.mcq.utils.HtmlUtils;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.activity.favquestionlist.FavQListActivity;
import com.belrerix.mcq.view.animation.DampedOscillationInterpolator;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SingleAnswerQuestionViewMvc extends ObservableViewHolder<QuestionItemView.QuestionItemListener> implements QuestionItemView {

  private int[] colors;

  // ui stuff
  FrameLayout mainContainer;
  TextView examNameLabel;
  ImageView favIcon;
  HtmlTextView questionLabel;
  LinearLayout optionsContainer;
  LinearLayout noteHolder;
  TextView noteLabel;
  ImageView shareIcon;

  public SingleAnswerQuestionViewMvc(LayoutInflater inflater, ViewGroup container) {

    // attachToRoot is false because the RecyclerView attaches item views itself.
    setView(inflater.inflate(R.layout.item_single_answer_text_question, container, false));

    // Must run after setView, because findView searches the view that setView just stored.
    bindViews();

    colors = new int[2];
    colors[0] = getContext().getResources().getColor(R.color.color1);
    colors[1] = getContext().getResources().getColor(R.color.color2);
  }

  @Override
  public void bindItem(QuestionEntity question, int index, boolean isFavorite) {
    renderQuestion(question, index, isFavorite);
  }

  void bindViews() {
    mainContainer = findView(R.id.mainContainer);
    examNameLabel = findView(R.id.labelExamName);
    favIcon = findView(R.id.ivFav);
    questionLabel = findView(R.id.labelQuestion);

    optionsContainer = findView(R.id.rgOptions);

    noteHolder = findView(R.id.holderNote);
    noteLabel = findView(R.id.labelNote);
    shareIcon = findView(R.id.ivShare);
  }

  /**
   * Holders are reused for other questions, so this method resets every piece of row state it
   * touches: icon, both click listeners, text, option rows and note visibility.
   */
  void renderQuestion(final QuestionEntity questionEntity, final int questionIndex, final boolean isFavorite) {

    if (isFavorite) {
      favIcon.setImageResource(R.drawable.ic_favorite);
    } else {
      favIcon.setImageResource(R.drawable.ic_favorite_border);
    }

    // The click listener captures isFavorite at bind time, so the icon it sets inside the
    // handler is the state from the last bind, not the toggled state.
    mainContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        for (QuestionItemListener listener : getListeners()) {
          listener.onToggle(questionEntity, questionIndex);
        }

        // Inside FavQListActivity the tap only notifies listeners, and the icon keeps whatever was
        // set at bind time.
        if (getContext() instanceof FavQListActivity) {

        } else {
          //animate icon
          if (isFavorite) {
            favIcon.setImageResource(R.drawable.ic_favorite);
          } else {
            favIcon.setImageResource(R.drawable.ic_favorite_border);
          }

          Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

          double animationDampingRatio = 0.2;
          double animationFrequency = 20.0;
          DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(animationDampingRatio, animationFrequency);

          // Replaces the interpolator defined in the bounce resource with the damped oscillation
          // built above.
          myAnim.setInterpolator(interpolator);
          favIcon.startAnimation(myAnim);
        }
      }
    });

    shareIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (QuestionItemListener listener : getListeners()) {
          listener.onShare(mainContainer);
        }
      }
    });

    String text = questionEntity.getQuestion();
    if (questionEntity.isIs_html()) {
      if (text.contains("assets://apps/")) {
        text = text.replace("assets://apps/", "apps/");
        questionLabel.setHtml(text, new org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter(questionLabel));
      } else {
        questionLabel.setHtml(text, new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionLabel));
      }
    } else {
      // Only plain-text questions get a 1-based number prefix, so index 0 shows as "Q1. ". HTML
      // questions are shown without one.
      String newText = String.format("Q%d. ", questionIndex + 1) + HtmlUtils.fromHtml(text);
      questionLabel.setText(newText);
    }

    // Without this, a reused holder would keep the option rows of its previous question and add
    // more after them.
    optionsContainer.removeAllViews();
    for (int i = 0; i < questionEntity.getAnswers().size(); i++) {
      AnswerEntity answerEntity = questionEntity.getAnswers().get(i);
      optionsContainer.addView(createOptionView(i, answerEntity));
    }

    noteHolder.setVisibility(View.GONE);
  }


  /**
   * Builds one option row. The letter comes from the index: 0 + 65 is 'A' and 2 + 65 is 'C'. The
   * letter view is put in the selected state when isC() marks the answer as correct.
   */
  private View createOptionView(int index, AnswerEntity answerEntity) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    // Inflated with a null parent, so it gets its layout parameters only when addView places it in
    // optionsContainer.
    View parent = layoutInflater.inflate(R.layout.layout_radio_button, null);

    TextView option = parent.findViewById(R.id.icon);
    option.setText(String.valueOf((char) (index + 65)));
    option.setSelected(answerEntity.isC());

    TextView que = parent.findViewById(R.id.rbOption);
    que.setText(HtmlUtils.fromHtml(answerEntity.getOption()));

    return parent;
  }
}
