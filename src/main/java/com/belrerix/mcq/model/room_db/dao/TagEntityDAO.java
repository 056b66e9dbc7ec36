/*
 * Declares tag storage and builds clearAndinsertAll from two abstract steps: it deletes every tag
 * first, then inserts the new list.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.TagEntity;

import java.util.List;

public abstract class TagEntityDAO {
    public abstract long insert(TagEntity entity);

    public abstract void insertAll(List<TagEntity> list);

    public void clearAndinsertAll(List<TagEntity> list){
        deleteAll();
        insertAll(list);
    }

    public abstract void deleteAll();

    public abstract int total();

    public abstract List<TagEntity> getAllQues();

}
