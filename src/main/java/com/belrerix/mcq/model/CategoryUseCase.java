/*
 * Defines how categories are browsed level by level: listeners register, a level is requested by
 * id, the previous level is popped back, and a check reports whether any level is left.
 */
package com.belrerix.mcq.model;

import com.belrerix.mcq.model.common.ObservableModelHandler;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

public interface CategoryUseCase extends ObservableModelHandler<CategoryUseCase.Listener> {
    void loadDataAndNotify(String jsonFileName, int categoryId);
    boolean onBackPressed();
    void popDataAndNotify();

    interface Listener {
        /**
         * The parent name is null at the root.
         */
        void onLoadedLevel(List<CategoryEntity> level, String parentName);
        /**
         * Sent instead of onLoadedLevel when the requested category has no kept children.
         */
        void onReachedLeaf(CategoryEntity categoryEntity);
        void onError(Exception e);
    }


}
