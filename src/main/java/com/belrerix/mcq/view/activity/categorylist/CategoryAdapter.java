/*
 * Feeds a list of categories into a RecyclerView. Each row is a CategoryView made by the
 * ViewHolderFactory, wrapped in a CategoryViewHolder and bound with the current icon resource. The
 * adapter registers itself as listener on every view it creates and passes each click on to its
 * one OnCategoryClickListener. setCategories swaps both the list and the icon without notifying,
 * so the caller must call notifyDataSetChanged afterwards, as CategoryListViewImpl.showCategories
 * does.
 */
package com.belrerix.mcq.view.activity.categorylist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter implements CategoryView.CategoryViewListener {
    private List<CategoryEntity> categories;
    private OnCategoryClickListener listener;
    private ViewHolderFactory viewFactory;
    private int selectedIconRes;

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made, whatever
        // the viewType.
        bindItem((CategoryViewHolder) holder, position);
    }

    public CategoryAdapter(OnCategoryClickListener listener, ViewHolderFactory viewFactory) {
        this.listener = listener;
        this.viewFactory = viewFactory;
        // This icon is used until the first setCategories call replaces it.
        this.selectedIconRes = R.drawable.square_edit_outline_colored;
    }

    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CategoryView categoryView = this.viewFactory.createCategoryItemViewHolder(parent);
        categoryView.addListener(this);
        return new CategoryViewHolder(categoryView);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        holder.view.bind(categories.get(position), position, selectedIconRes);
    }

    @Override public int getItemCount() {
        // Returns zero until setCategories is first called, so an empty list is drawn instead of
        // failing on the null list.
        return categories == null ? 0 : categories.size();
    }

    public void setCategories(List<CategoryEntity> categories, int resId) {
        this.categories = categories;
        this.selectedIconRes = resId;
    }

    @Override public void onCategoryClick(CategoryEntity category, int position) {
        // With a null listener, clicks do nothing.
        if (this.listener != null) this.listener.onCategoryClick(category, position);
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final CategoryView view;

        public CategoryViewHolder(CategoryView view) {
            super(view.getView());
            this.view = view;
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryEntity category, int position);
    }
}
