/*
 * Room DAO for the QuestionEntity table: Room supplies the abstract queries, and one concrete
 * method combines two of them.
 */
package com.belrerix.mcq.model.room_db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.List;

@Dao
abstract public class QuestionEntityDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public long insert(QuestionEntity question);

    @Query("SELECT COUNT(*) from QuestionEntity")
    abstract public int total();

    /**
     * The argument is compared with categoryId, so this returns every question in that category.
     */
    @Query("SELECT * FROM QuestionEntity where categoryId = :questionId")
    public abstract List<QuestionEntity> getQues(int questionId);

    @Query("SELECT * FROM QuestionEntity where primaryId = :primaryId")
    public abstract QuestionEntity getQuestion(int primaryId);

    /**
     * Matches rows whose tags text contains the number, read as text, as a substring.
     */
    @Query("SELECT * FROM QuestionEntity where tags LIKE '%' || :index || '%'")
    public abstract List<QuestionEntity> getQuesByTag(int index);

    /**
     * With no ORDER BY, which 15 rows come back depends on the order in which SQLite scans the
     * table.
     */
    @Query("SELECT * FROM QuestionEntity Limit 15")
    public abstract List<QuestionEntity> getAllQues();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<QuestionEntity> questionEntities);

    @Query("DELETE FROM QuestionEntity")
    public abstract void deleteAll();

    @Query("SELECT COUNT(*) FROM QuestionEntity WHERE categoryId = :categoryId")
    public abstract int getTotalQuestionUnderCategory(int categoryId);

    @Transaction
    public void clearAndinsertAll(List<QuestionEntity> list) {
        deleteAll();
        insertAll(list);
    }
}
