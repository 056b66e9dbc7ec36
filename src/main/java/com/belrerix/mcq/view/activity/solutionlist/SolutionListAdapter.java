/*
 * Supplies the answered-question rows for the solution list on top of NativeAdAdapter, which calls
 * the create, bind, count and view-type hooks below. Rows are built through ViewHolderFactory and
 * filled with bindQuestion. The drag scroll bar reads its label from getCustomStringForElement.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.recycler.NativeAdAdapter;

import java.util.List;

public class SolutionListAdapter extends NativeAdAdapter implements com.turingtechnologies.materialscrollbar.ICustomAdapter {
  private List<AnsQuestionEntity> items;

  private ViewHolderFactory viewMvcFactory;

  public SolutionListAdapter(Context context, boolean isNativeAdEnabled,
                             ViewHolderFactory viewMvcFactory) {
    super(context, isNativeAdEnabled);
    this.viewMvcFactory = viewMvcFactory;
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    SolutionItemView viewMvc = viewMvcFactory.createSolutionViewHolder(parent);
    return new SolutionListAdapter.ViewHolder(viewMvc);
  }

  @Override
  protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
    // The index is used directly on items, so it is a data position. Every row is bound as not
    // favorite.
    final AnsQuestionEntity ansQuestionEntity = items.get(i);
    SolutionListAdapter.ViewHolder viewHolder = (SolutionListAdapter.ViewHolder) holder;
    viewHolder.viewMvc.bindQuestion(ansQuestionEntity, i, false);
  }

  @Override
  protected int getDataCount() {
    // Before the first setItems the list is null, which counts as zero data rows.
    return (items == null) ? 0 : items.size();
  }

  /**
   * Keeps the given list reference and asks the RecyclerView to rebind every visible row.
   */
  public void setItems(List<AnsQuestionEntity> data) {
    this.items = data;
    notifyDataSetChanged();
  }

  // label shown by the drag scroll bar: 1-based item number
  @Override
  public String getCustomStringForElement(int position) {
    return String.valueOf(toDataPosition(position) + 1);
  }

  /**
   * Keeps the row's view object so bindItemViewHolder can call bindQuestion on it.
   */
  protected static class ViewHolder extends RecyclerView.ViewHolder {
    private final SolutionItemView viewMvc;
    public ViewHolder(SolutionItemView viewMvc) {
      super(viewMvc.getView());
      this.viewMvc = viewMvc;
    }
  }

  @Override
  protected int getDataViewType(int i) {
    // All data rows share one view type, so any holder can show any question.
    return 0;
  }
}
