package com.belrerix.mcq.model;

import com.belrerix.mcq.model.common.ObservableModelHandler;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

/**
 * Navigation over the category hierarchy; all results are delivered through Listener.
 */
public interface CategoryUseCase extends ObservableModelHandler<CategoryUseCase.Listener> {
    void loadDataAndNotify(String s, int i);
    boolean onBackPressed();
    void popDataAndNotify();

    interface Listener {
        /**
         * The second argument is the name of the parent of the level, or null at the root.
         */
        void onLoadedLevel(List<CategoryEntity> list, String s);
        void onReachedLeaf(CategoryEntity categoryEntity);
        void onError(Exception e);
    }


}
