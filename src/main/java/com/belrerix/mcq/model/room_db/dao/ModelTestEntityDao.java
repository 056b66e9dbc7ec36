/*
 * Room DAO for model tests stored in modeltestentity, plus one lookup in settings. Whole
 * ModelTestEntity rows are written with insert and update, and read back as the newest row for a
 * category. The list queries and getTuple return ModelTestTuple summaries, and their aliases
 * (noOfQuestion, wrongAnswers) map the stored column names onto the tuple's fields. Each list is
 * ordered by mainId descending, so the highest id comes first.
 */
package com.belrerix.mcq.model.room_db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.Settings;

import java.util.Date;
import java.util.List;

@Dao
public interface ModelTestEntityDao {
    /**
     * REPLACE deletes any row that clashes on a key before inserting; the long returned is the new
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ModelTestEntity modelTestEntity);

    /**
     * Finds the row by primary key and returns how many rows changed, which is 0 when the entity
     * has no stored row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(ModelTestEntity modelTestEntity);

    /**
     * Yields a tuple only when type, category and id all match; with no match Room returns null.
     */
    @Query("SELECT  mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (type= :examCategory and categoryId=:categoryId and mainId=:modelTestId)")
    ModelTestTuple getTuple(ExamCategory examCategory, int categoryId, long modelTestId);
    /**
     * The whole stored test: its answered questions, times, category and settings.
     */
    @Query("SELECT mainId, mSettings.questionStyle, mSettings.timeDuration FROM modeltestentity where mainId=:id")
    ModelTestEntity get(long id);

    @Query("SELECT mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (type= :examCategory)  ORDER BY mainId DESC")
    List<ModelTestTuple> getAllModelTest(ExamCategory examCategory);

    @Query("SELECT mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (type= :examCategory and categoryId=:categoryId)  ORDER BY mainId DESC")
    List<ModelTestTuple> getAllModelTest(ExamCategory examCategory, int categoryId);

    /**
     * The tests of the type that are submitted, or not, as completed says.
     */
    @Query("SELECT mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (type= :examCategory and ended=false)  ORDER BY mainId DESC")
    List<ModelTestTuple> getAllModelTest(ExamCategory examCategory, boolean completed);

    /**
     * The tests of the type created at or before the date; at most 4 rows, newest first.
     */
    @Query("SELECT mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (timestamp <= :date and categoryId=:categoryId)  ORDER BY mainId DESC LIMIT 4")
    List<ModelTestTuple> getAllModelTest(Date date, ExamCategory categoryId);

    /**
     * The limit is a bound parameter: 0 returns no rows, and in SQLite a negative limit means no
     * limit.
     */
    @Query("SELECT mainId, timesDiff, timestamp, started, title, ended, all_question_size as noOfQuestion, correct_answers, marks, wrong_answers_size as wrongAnswers FROM modeltestentity where (type= :examCategory) ORDER BY mainId DESC LIMIT :modelTestLimitCount")
    List<ModelTestTuple> getAllModelTestLimit(ExamCategory examCategory,int modelTestLimitCount);

    /**
     * Returns the number of rows deleted for that type.
     */
    @Query("DELETE FROM modeltestentity where type= :type")
    int clearModelTest(ExamCategory type);

    /**
     * The row with the highest mainId in the category, whatever its type; null when the category
     * has none.
     */
    @Query("SELECT * FROM modeltestentity WHERE categoryId= :examCategoryListId ORDER BY mainId DESC LIMIT 1")
    ModelTestEntity getLastCreatedModelTestByCategoryId(int examCategoryListId);

    /**
     * Like the query above but also restricted to the exam type. Note that the category id comes
     * first in the argument list.
     */
    @Query("SELECT * FROM modeltestentity WHERE type= :examCategory AND categoryId= :examCategoryListId ORDER BY mainId DESC LIMIT 1")
    ModelTestEntity getLastCreatedModelTestByCategoryIdAndExamType(int examCategoryListId, ExamCategory examCategory);

    /**
     * Reads the settings row whose id equals i.
     */
    @Query("SELECT * FROM settings Where id  = :i")
    Settings getSettings(int i);

    /**
     * Deletes the tests of the type that were not submitted.
     */
    @Query("DELETE FROM modeltestentity where started = 0")
    int deleteIncompleteModelTest(ExamCategory type);
}
