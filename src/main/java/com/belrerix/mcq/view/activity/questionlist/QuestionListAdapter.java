/*
 * RecyclerView adapter for question rows, built on NativeAdAdapter, which calls the create, bind,
 * count and view-type hooks below. Each row is a SingleAnswerQuestionViewMvc. The adapter listens
 * to each row and relays its toggle and share events to its QuestionAdapterListener, which also
 * decides whether a row is drawn as selected. The adapter holds its own copy of the question list
 * and supplies the position text for the drag scrollbar indicator.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.recycler.NativeAdAdapter;
import com.turingtechnologies.materialscrollbar.ICustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends NativeAdAdapter implements QuestionItemView.QuestionItemListener,
        ICustomAdapter {

    private List<QuestionEntity> items;
    private QuestionAdapterListener listener;
    private LayoutInflater inflater;

    public QuestionListAdapter(Context context, LayoutInflater inflater, QuestionAdapterListener listener, boolean adsApplicable) {
        super(context, adsApplicable);
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        QuestionItemView questionItemView = new SingleAnswerQuestionViewMvc(inflater, parent);
        questionItemView.addListener(this);
        return new QuestionViewHolder(questionItemView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        QuestionItemView questionItemView = ((QuestionViewHolder) holder).itemView;
        QuestionEntity model = items.get(position);
        // Selection is asked of the listener on every bind; with no listener, every row binds
        // unselected.
        boolean selected = listener != null ? listener.isSelected(model) : false;

        questionItemView.bindItem(model, position, selected);

    }

    @Override
    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected int getDataViewType(int position) {
        // Every question row uses the same view type.
        return 1;
    }

    /**
     * A copy is stored, so removeItem never changes the caller's list. Null is stored as null,
     * which getDataCount reads as zero rows.
     */
    public void setItems(List<QuestionEntity> items) {
        if (items != null) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    public void removeItem(QuestionEntity item) {
        if (this.items != null && this.items.size() != 0) {
            // List.remove removes the first element equal to the item.
            this.items.remove(item);
        }
    }

    @Override
    public void onToggle(QuestionEntity item, int index) {
        // Unlike binding, forwarding needs a non-null listener.
        listener.onToggle(item, index);
    }

    @Override
    public void onShare(View view) {
        listener.onShare(view);
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    @Override
    public String getCustomStringForElement(int pos) {
        // The indicator shows a 1-based question number, e.g. data position 0 shows "1".
        return String.valueOf(toDataPosition(pos) + 1);
    }

    public interface QuestionAdapterListener {
        void onToggle(QuestionEntity item, int index);

        boolean isSelected(QuestionEntity question);

        void onShare(View view);
    }

    protected class QuestionViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field shadows ViewHolder.itemView, so bind reaches the MVC row wrapper rather than
         * the raw View.
         */
        private final QuestionItemView itemView;

        public QuestionViewHolder(QuestionItemView itemView) {
            super(itemView.getView());
            this.itemView = itemView;
        }

    }
}
