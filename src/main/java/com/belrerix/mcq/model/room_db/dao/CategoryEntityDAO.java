/*
 * Declares storage operations on CategoryEntity rows: inserts, a full clear, counts, and lookups
 * by parent or by id. The one concrete method, clearAndinsertAll, empties the table and then
 * inserts the given list, so the list replaces all rows.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

public abstract class CategoryEntityDAO {

    public abstract long insert(CategoryEntity category);

    public abstract void insertAll(List<CategoryEntity> categories);

    public void clearAndinsertAll(List<CategoryEntity> categories) {
        DeleteAll();
        insertAll(categories);
    }

    public abstract void DeleteAll();

    public abstract int total();

    public abstract List<CategoryEntity> getAllCategories();

    public abstract List<CategoryEntity> getAllCategories(int pId);

    public abstract CategoryEntity getCategory(int id);

    public abstract int getTotalSubCategory(int id);


}
