/*
 * Contract for one category row: bind draws a category with its adapter position and icon, and
 * registered CategoryViewListeners receive taps on it.
 */
package com.belrerix.mcq.view.activity.categorylist;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

public interface CategoryView extends ListenerRegistry<CategoryView.CategoryViewListener> {
    void bind(CategoryEntity category, int position, int selectedIconRes);

    interface CategoryViewListener {
        void onCategoryClick(CategoryEntity category, int position);
    }
}
