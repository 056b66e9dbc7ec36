/*
 * Feeds the model test questions to a RecyclerView by overriding NativeAdAdapter's data hooks for
 * row types, holders, binding and count. Each question gets a single- or multi-answer view
 * depending on how many of its answers are flagged correct. The adapter registers itself on every
 * row, so answer taps, submit taps and recycling come back here. It forwards them to its
 * QuestionListListener: a picked answer scrolls to the next row, a submit tap calls onSubmit, and
 * each bind asks isLocked to enable or disable the options.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.view.recycler.NativeAdAdapter;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.List;

/**
 * Adapter to display model test questions
 */
public class QuestionListAdapter extends NativeAdAdapter implements
        ModelTestViewMvc.OptionSelectListener, SubmitButtonContract.SubmitButtonListener, com.turingtechnologies.materialscrollbar.ICustomAdapter {

    private Context mContext;
    private List<AnsQuestionEntity> mQuestions;
    private QuestionListListener listener;

    /**
     * View type ids returned by getDataViewType and checked in createItemViewHolder.
     */
    private final int TYPE_SINGLE = 1;
    private final int TYPE_MULTI = 2;
    private final int TYPE_SUBMIT = 3;

    public QuestionListAdapter(Context mContext, boolean ads, QuestionListListener listener) {
        super(mContext, ads);
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public String getCustomStringForElement(int i) {
        // The drag scroll bar's indicator label: the number of the question at adapter position i,
        // counted from 1.
        return String.valueOf(toDataPosition(i) + 1);
    }

    @Override
    public void onOptionSelected(int position) {
        // r is one row past the answered question's row in adapter positions; when it falls beyond
        // the last row, no scroll happens.
        final int r = withAdOffset(position)+1;
        if (r >= getItemCount()) {
            return;
        }
        if (listener != null) {
            listener.scrollToQuestion(r);
        }

    }

    @Override
    public void onSubmitClicked() {
        if (listener != null) {
            listener.onSubmit();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unbinding writes the view's selections back into its question before the holder is
        // reused for another one.
        if (holder instanceof  QuestionViewHolder) {
            ((QuestionViewHolder)holder).questionView.unbind();
        }

    }

    @Override
    protected int getDataViewType(int i) {
        // An element that is a String gets the submit row type; any other element is treated as a
        // question.
        if ((Object) mQuestions.get(i) instanceof String) {
            return TYPE_SUBMIT;
        } else {
            List<AnswerEntity> answerEntities = mQuestions.get(i).getQuestionEntity().getAnswers();
            return hasMultipleCorrectAnswers(answerEntities) ? TYPE_MULTI : TYPE_SINGLE;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUBMIT) {
            SubmitButtonContract submitButtonContract = new SubmitButtonView(LayoutInflater.from(mContext), parent);
            submitButtonContract.addListener(this);
            return new SubmitViewHolder(submitButtonContract);
        } else {
            ModelTestViewMvc questionView;
            if (viewType == TYPE_MULTI) {
                questionView = new MultiChoiceQuestionView(LayoutInflater.from(mContext), parent);
            } else {
                questionView = new AnsQuestionView(LayoutInflater.from(mContext), parent);
            }
            questionView.addListener(this);
            return new QuestionViewHolder(questionView);
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Options are enabled only while the listener reports not locked, and this is read fresh
        // at each bind.
        if (baseHolder instanceof  QuestionViewHolder) {
            ((QuestionViewHolder)baseHolder).questionView.bindQuestion(mQuestions.get(position), position, !listener.isLocked());
        } else {
            ((SubmitViewHolder)baseHolder).submitView.setSubmitLabel(mContext.getResources().getString(R.string.label_submit));
        }
    }

    @Override
    protected int getDataCount() {
        // Zero before setQuestions, so the list stays empty until the questions arrive.
        return mQuestions == null ? 0 : mQuestions.size();
    }

    /**
     * Sets the questions to display and refreshes the list
     */
    public void setQuestions(List<AnsQuestionEntity> questions) {
        // The caller's list is kept, not a copy, so answers the views write change the caller's
        // entities.
        this.mQuestions = questions;
        notifyDataSetChanged();
    }

    /**
     * Null entries are skipped. Two or more answers flagged by isC pick the multi-answer view, so
     * one correct answer out of four gives a single-answer row.
     */
    private boolean hasMultipleCorrectAnswers(List<AnswerEntity> answerEntities) {
        int count = 0;
        for (AnswerEntity ans : answerEntities) {
            if (ans != null && ans.isC()) {
                count++;
            }
        }

        return count > 1;
    }

    /**
     * Keeps the submit view so that binding can set its label.
     */
    protected static class SubmitViewHolder extends RecyclerView.ViewHolder {
        private final SubmitButtonContract submitView;

        public SubmitViewHolder(SubmitButtonContract contract) {
            super(contract.getView());
            submitView = contract;
        }
    }

    protected static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final ModelTestViewMvc questionView;

        public QuestionViewHolder(ModelTestViewMvc contract) {
            super(contract.getView());
            questionView = contract;
        }
    }

    public interface QuestionListListener {
        void scrollToQuestion(int position);

        /**
         * Whether answers can no longer be changed
         */
        boolean isLocked();

        void onSubmit();
    }
}
