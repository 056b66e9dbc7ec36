/*
 * Adapts a growing list of model test tuples to a RecyclerView, with ad slots and row placement
 * handled by the NativeAdAdapter base class. Tuple rows are created through the view factory. Each
 * row view reports clicks back to this adapter, which forwards them to the single selection
 * listener given at construction. Positions passed to getTuple, setTuple and bindItemViewHolder
 * index the tuple list itself; setTuple converts to a list position with the ad offset before
 * notifying.
 */
package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestTupleView;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.recycler.NativeAdAdapter;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.Logger;

import java.util.ArrayList;
import java.util.List;

public class ModelTestTupleAdapter extends NativeAdAdapter implements ModelTestTupleView.ModelTestTupleViewListener {

    private ViewHolderFactory viewFactory;
    private List<ModelTestTuple> tuples;
    private TupleSelectionListener listener;

    private final int defaultViewType = 1;
    private final int alternateViewType = 2;

    @Override
    protected int getDataViewType(int position) {
        // Every data row reports the same view type, so a single layout serves all tuples.
        return 0;
    }

    public interface TupleSelectionListener {
        void onTupleSelected(ModelTestTuple tuple, int position);
    }

    @Override
    public void onTupleClicked(ModelTestTuple tuple, int position) {
        // With a null listener, clicks are silently dropped.
        if (listener != null) {
            listener.onTupleSelected(tuple, position);
        }
    }

    protected static class TupleViewHolder extends RecyclerView.ViewHolder {
        final ModelTestTupleView tupleView;
        public TupleViewHolder(ModelTestTupleView tupleView) {
            super(tupleView.getView());
            this.tupleView = tupleView;
        }
    }

    public ModelTestTuple getTuple(int position) {
        // A position beyond getItemCount yields null instead of indexing the list.
        if (getItemCount() < position) {
            return null;
        }
        return tuples.get(position);
    }

    public void setTuple(int position, ModelTestTuple tuple) {
        if (getItemCount() < position) {
            return;
        }
        tuples.set(position, tuple);
        // The row's list position counts the ad slots before it.
        notifyItemChanged(withAdOffset(position));
    }

    public ModelTestTupleAdapter(Context context, ViewHolderFactory viewFactory, TupleSelectionListener listener) {
        super(context, true);
        this.viewFactory = viewFactory;
        this.listener = listener;
        this.tuples = new ArrayList<>();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ModelTestTupleView tupleView = viewFactory.createModelTestListViewHolder(parent, R.layout.item_modeltest_more_tuple);
        // Registering the adapter on each new row view is what routes that row's clicks into
        // onTupleClicked.
        tupleView.addListener(this);
        return new TupleViewHolder(tupleView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TupleViewHolder)holder).tupleView.showTuple(tuples.get(position), position);
    }

    @Override
    protected int getDataCount() {
        // Zero while the list is null; ModelTestListViewImpl derives its paging count from this
        // value.
        return tuples == null ? 0 : tuples.size();
    }

    public void addTuples(List<ModelTestTuple> tuples) {
        // Null or empty batches leave the list and the display untouched.
        if (tuples == null || tuples.size() == 0) {
            return;
        }
        Logger.log("xyz", "tuple added");
        int currentLength = this.tuples.size();
        this.tuples.addAll(tuples);
        // Both branches redraw the whole list, whether it was empty or already held tuples.
        if (currentLength == 0) {
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }
}
