/*
 * Declares the Room operations on qaentity_list, which stores a solved value per question id.
 * Insert replaces any row it clashes with, update aborts on a clash, and the queries count rows or
 * read one question's entry.
 */
package com.belrerix.mcq.model.room_db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrerix.mcq.model.room_db.entity.QAEntity;

@Dao
public interface QAEntityDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(QAEntity qAEntity);

    /**
     * ABORT makes a constraint clash during update throw, where insert would replace the row.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(QAEntity qAEntity);

    @Query("SELECT COUNT(*) from qaentity_list")
    int total();

    @Query("SELECT COUNT(*) FROM qaentity_list WHERE solved = :parameter")
    int getNumberOfRows(int parameter);

    @Query("SELECT * FROM qaentity_list where quesId = :quesId")
    QAEntity getQAEntity(int quesId);

    @Query("SELECT solved FROM qaentity_list where quesId = :quesId")
    int isThisQuestionSolved(int quesId);
}
