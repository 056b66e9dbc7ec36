/*
 * The contract for a category list screen. The activity drives its toolbar, its progress and list
 * visibility and its ads through this interface. Listeners added through the registry hear which
 * category was tapped.
 */
package com.belrerix.mcq.view.activity.categorylist;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

import java.util.List;

public interface CategoryListView extends ListenerRegistry<CategoryListView.CategoryListListener> {

    interface CategoryListListener {
        void onCategorySelected(CategoryEntity category, int position);
    }

    Toolbar getToolbar();

    /**
     * resId is an icon drawable that the caller passes for the rows.
     */
    void showCategories(List<CategoryEntity> categories, int resId);

    void showProgress();

    void hideProgress();

    void showList();

    void hideList();

    void pauseAds();

    void resumeAds();

    void destroyAds();
}
