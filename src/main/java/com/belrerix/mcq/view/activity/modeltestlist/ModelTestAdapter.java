/*
 * A RecyclerView adapter for model-test tuples. Each row view comes from the view-holder factory,
 * using the layout given to the constructor. The adapter subscribes to every row it creates, so a
 * row click comes back here and is passed on as the selected tuple. setTuples replaces the whole
 * list and redraws it.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of model tests, each shown with the given row layout; a tap hands the test to the
 * listener.
 */
public class ModelTestAdapter extends RecyclerView.Adapter<ModelTestAdapter.TupleViewHolder>
        implements ModelTestTupleView.ModelTestTupleViewListener {

    public interface ModelTestAdapterListener {
        void onTupleSelected(ModelTestTuple tuple);
    }

    static class TupleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row view is kept so that binding can reach it, since the holder itself only sees its
         * root view.
         */
        final ModelTestTupleView tupleView;

        TupleViewHolder(ModelTestTupleView tupleView) {
            super(tupleView.getView());
            this.tupleView = tupleView;
        }
    }

    private final ModelTestAdapterListener listener;
    private final ViewHolderFactory viewFactory;
    private final int layoutRes;
    private List<ModelTestTuple> tuples = new ArrayList<>();

    public ModelTestAdapter(ModelTestAdapterListener listener, ViewHolderFactory viewFactory, int layoutRes) {
        this.listener = listener;
        this.viewFactory = viewFactory;
        this.layoutRes = layoutRes;
    }

    /** Shows the tests; the category is the one they belong to, or null for tests of any. */
    public void setTuples(CategoryEntity category, List<ModelTestTuple> tuples) {
        // A null list shows as empty, so getItemCount and binding never meet null. A non-null list
        // is kept as given, not copied.
        this.tuples = tuples == null ? new ArrayList<ModelTestTuple>() : tuples;
        notifyDataSetChanged();
    }

    @Override
    public TupleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModelTestTupleView tupleView = viewFactory.createModelTestListViewHolder(parent, layoutRes);
        // Each new row reports its clicks to this adapter, and a reused row keeps that
        // subscription.
        tupleView.addListener(this);
        return new TupleViewHolder(tupleView);
    }

    @Override
    public void onBindViewHolder(TupleViewHolder holder, int position) {
        // The row is given its position along with the tuple, and hands both back when clicked.
        holder.tupleView.showTuple(tuples.get(position), position);
    }

    @Override
    public int getItemCount() {
        return tuples.size();
    }

    @Override
    public void onTupleClicked(ModelTestTuple tuple, int position) {
        // The position is dropped; the listener receives only the tuple.
        listener.onTupleSelected(tuple);
    }
}
