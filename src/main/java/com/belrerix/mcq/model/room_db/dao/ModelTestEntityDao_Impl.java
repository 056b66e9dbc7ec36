/*
 * Reads and writes rows of model_tests for the DAO interface. Inserts and updates share one
 * binder, so both use the same twelve-column order, and each write runs in its own transaction.
 * Queries go through two readers: one builds a full ModelTestEntity from the first row, and the
 * other builds lighter ModelTestTuple rows that carry a question count instead of the question
 * list. Every list query returns tests newest first by primary id.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.Settings;
import com.belrerix.mcq.model.room_db.converter.AnsQEntityListConverter;
import com.belrerix.mcq.model.room_db.converter.DateConverter;
import com.belrerix.mcq.model.room_db.converter.DateConverterSimpl;
import com.belrerix.mcq.model.room_db.converter.ExamCategoryConverter;
import com.belrerix.mcq.model.room_db.converter.SettingsConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room access to model_tests. The primary id is the id of the test's quiz row, given by the
 * inserting code. Every statement binds its values as parameters.
 */
@SuppressWarnings("unchecked")
public final class ModelTestEntityDao_Impl implements ModelTestEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelTestEntity> __insertionAdapterOfModelTestEntity;

  private final EntityDeletionOrUpdateAdapter<ModelTestEntity> __updateAdapterOfModelTestEntity;

  public ModelTestEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a row whose primaryId already exists is deleted and replaced by
    // the new one instead of raising a conflict.
    this.__insertionAdapterOfModelTestEntity = new EntityInsertionAdapter<ModelTestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `model_tests`(`primaryId`,`locked`,`submitted`,`createdTime`,`updateTime`,`mCreatedTimeInSImp`,`time_left`,`total_time`,`test_category`,`mCategoryEntityId`,`mAnsQuestionEntities`,`mSettings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelTestEntity value) {
        bindModelTest(stmt, value);
      }
    };
    // The SET list reuses the insert binder for placeholders 1 to 12; the thirteenth, bound below,
    // is the primaryId that picks the row to change.
    this.__updateAdapterOfModelTestEntity = new EntityDeletionOrUpdateAdapter<ModelTestEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `model_tests` SET `primaryId` = ?,`locked` = ?,`submitted` = ?,`createdTime` = ?,`updateTime` = ?,`mCreatedTimeInSImp` = ?,`time_left` = ?,`total_time` = ?,`test_category` = ?,`mCategoryEntityId` = ?,`mAnsQuestionEntities` = ?,`mSettings` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelTestEntity value) {
        bindModelTest(stmt, value);
        stmt.bindLong(13, value.getPrimaryId());
      }
    };
  }

  /**
   * Every converter output passes through here, so a null result is stored as SQL NULL rather than
   * handed to bindString.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Placeholder numbers follow the column order of both the insert and the update statements, so
   * adding a column means changing both queries and this order together. Booleans are stored as 1
   * or 0; dates, answered questions and settings are stored as converter text; the exam category
   * is stored as its converter's integer, or NULL when unset.
   */
  private static void bindModelTest(SupportSQLiteStatement stmt, ModelTestEntity value) {
    stmt.bindLong(1, value.getPrimaryId());
    stmt.bindLong(2, value.isLocked() ? 1 : 0);
    stmt.bindLong(3, value.isSubmitted() ? 1 : 0);
    bindText(stmt, 4, DateConverter.fromObject(value.getCreatedTime()));
    bindText(stmt, 5, DateConverter.fromObject(value.getUpdateTime()));
    bindText(stmt, 6, DateConverterSimpl.fromObject(value.getCreatedTimeInSImp()));
    stmt.bindLong(7, value.getTimeLeft());
    stmt.bindLong(8, value.getTotalTime());
    if (value.getExamCategory() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, ExamCategoryConverter.fromObject(value.getExamCategory()));
    }
    stmt.bindLong(10, value.getCategoryEntityId());
    bindText(stmt, 11, AnsQEntityListConverter.fromArrayList(value.getAnsQuestionEntities()));
    bindText(stmt, 12, SettingsConverter.fromObject(value.getSettings()));
  }

  @Override
  public long insert(final ModelTestEntity modelTestEntity) {
    // setTransactionSuccessful marks the work to keep; if insertAndReturnId throws, endTransaction
    // in finally runs without that mark and the insert is rolled back. The value returned is the
    // inserted row's id.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfModelTestEntity.insertAndReturnId(modelTestEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ModelTestEntity modelTestEntity) {
    __db.beginTransaction();
    try {
      // handle returns how many rows the update changed, which is 0 when no row has this
      // primaryId.
      int _total = __updateAdapterOfModelTestEntity.handle(modelTestEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModelTestTuple getTuple(ExamCategory examCategory, int categoryId, long modelTestId) {
    // Matches on type, category and id together, so an id whose row has another type or category
    // gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? AND mCategoryEntityId = ? AND primaryId = ?", 3);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    _statement.bindLong(2, categoryId);
    _statement.bindLong(3, modelTestId);
    final List<ModelTestTuple> _result = queryTuples(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public ModelTestEntity get(long id) {
    // Returns the full entity with its questions, dates and settings, or null when no row has the
    // id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE primaryId = ?", 1);
    _statement.bindLong(1, id);
    return queryFirstEntity(_statement);
  }

  @Override
  public List<ModelTestTuple> getAllModelTest(ExamCategory examCategory) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? ORDER BY primaryId DESC", 1);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    return queryTuples(_statement);
  }

  @Override
  public List<ModelTestTuple> getAllModelTest(ExamCategory examCategory, int categoryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? AND mCategoryEntityId = ? ORDER BY primaryId DESC", 2);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    _statement.bindLong(2, categoryId);
    return queryTuples(_statement);
  }

  @Override
  public List<ModelTestTuple> getAllModelTest(ExamCategory examCategory, boolean completed) {
    // When completed is true only submitted tests are returned; when it is false only unsubmitted
    // ones are.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? AND submitted = ? ORDER BY primaryId DESC", 2);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    _statement.bindLong(2, completed ? 1 : 0);
    return queryTuples(_statement);
  }

  /**
   * The newest four tests of the type that were created at or before the given date.
   */
  @Override
  public List<ModelTestTuple> getAllModelTest(Date date, ExamCategory categoryId) {
    // SQL selects all tests of the type, and the date check and the cap of four run in Java on the
    // newest-first list. Rows without a created time are skipped. Example: ids 9, 8, 7, 6, 5 and 4
    // with only test 9 created after the date give 8, 7, 6 and 5; the loop still walks the rest
    // but adds nothing more.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? ORDER BY primaryId DESC", 1);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(categoryId));
    final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>();
    for (ModelTestTuple tuple : queryTuples(_statement)) {
      if (_result.size() < 4 && tuple.getCreatedTime() != null && !tuple.getCreatedTime().after(date)) {
        _result.add(tuple);
      }
    }
    return _result;
  }

  @Override
  public List<ModelTestTuple> getAllModelTestLimit(ExamCategory examCategory, int modelTestLimitCount) {
    // The count is bound as the LIMIT value, and SQLite treats a negative limit as no limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? ORDER BY primaryId DESC LIMIT ?", 2);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    _statement.bindLong(2, modelTestLimitCount);
    return queryTuples(_statement);
  }

  @Override
  public int clearModelTest(ExamCategory type) {
    // Returns the number of rows removed, whether or not they were submitted.
    return executeDelete("DELETE FROM model_tests WHERE test_category = ?", type);
  }

  @Override
  public ModelTestEntity getLastCreatedModelTestByCategoryId(int examCategoryListId) {
    // Searches across every exam type: the highest primaryId in the category wins, and null comes
    // back for a category with no tests.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE mCategoryEntityId = ? ORDER BY primaryId DESC LIMIT 1", 1);
    _statement.bindLong(1, examCategoryListId);
    return queryFirstEntity(_statement);
  }

  @Override
  public ModelTestEntity getLastCreatedModelTestByCategoryIdAndExamType(int examCategoryListId, ExamCategory examCategory) {
    // Works the same way as the method above but is restricted to one exam type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_tests WHERE test_category = ? AND mCategoryEntityId = ? ORDER BY primaryId DESC LIMIT 1", 2);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    _statement.bindLong(2, examCategoryListId);
    return queryFirstEntity(_statement);
  }

  /**
   * The settings stored with the test whose primary id is given.
   */
  @Override
  public Settings getSettings(int i) {
    // The int id widens to long for the lookup; a missing row gives null rather than an exception.
    final ModelTestEntity entity = get(i);
    return entity == null ? null : entity.getSettings();
  }

  /**
   * Removes the tests of the type that were not submitted.
   */
  @Override
  public int deleteIncompleteModelTest(ExamCategory type) {
    return executeDelete("DELETE FROM model_tests WHERE submitted = 0 AND test_category = ?", type);
  }

  /**
   * The statement is compiled and its single placeholder is bound to the type before the
   * transaction begins, so any sql passed here must have the exam category as its only parameter.
   * The count of deleted rows is returned.
   */
  private int executeDelete(String sql, ExamCategory type) {
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    _stmt.bindLong(1, ExamCategoryConverter.fromObject(type));
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads only the first row, so callers that need a single test put ORDER BY and LIMIT in their
   * SQL. The cursor is closed and the pooled query released in finally, even when
   * getColumnIndexOrThrow throws, so the statement must not be used again after this call.
   */
  private ModelTestEntity queryFirstEntity(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ModelTestEntity _item = new ModelTestEntity();
      _item.setPrimaryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("primaryId")));
      _item.setLocked(_cursor.getInt(_cursor.getColumnIndexOrThrow("locked")) != 0);
      _item.setSubmitted(_cursor.getInt(_cursor.getColumnIndexOrThrow("submitted")) != 0);
      _item.setCreatedTime(DateConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("createdTime"))));
      _item.setUpdateTime(DateConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("updateTime"))));
      _item.setCreatedTimeInSImp(DateConverterSimpl.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mCreatedTimeInSImp"))));
      _item.setTimeLeft(_cursor.getLong(_cursor.getColumnIndexOrThrow("time_left")));
      _item.setTotalTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("total_time")));
      _item.setExamCategory(readExamCategory(_cursor));
      _item.setCategoryEntityId(_cursor.getInt(_cursor.getColumnIndexOrThrow("mCategoryEntityId")));
      _item.setAnsQuestionEntities(AnsQEntityListConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mAnsQuestionEntities"))));
      _item.setSettings(SettingsConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mSettings"))));
      return _item;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A NULL category column gives a null ExamCategory instead of being read as 0 and converted.
   */
  private static ExamCategory readExamCategory(Cursor _cursor) {
    final int _index = _cursor.getColumnIndexOrThrow("test_category");
    return _cursor.isNull(_index) ? null : ExamCategoryConverter.fromInt(_cursor.getInt(_index));
  }

  private List<ModelTestTuple> queryTuples(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount only sizes the list; rows are then read with moveToNext, starting from before the
      // first row.
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Tuples leave updateTime and mCreatedTimeInSImp unset and do not keep the question list.
        final ModelTestTuple _item = new ModelTestTuple();
        _item.setPrimaryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("primaryId")));
        _item.setLocked(_cursor.getInt(_cursor.getColumnIndexOrThrow("locked")) != 0);
        _item.setSubmitted(_cursor.getInt(_cursor.getColumnIndexOrThrow("submitted")) != 0);
        _item.setCreatedTime(DateConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("createdTime"))));
        _item.setTimeLeft(_cursor.getLong(_cursor.getColumnIndexOrThrow("time_left")));
        _item.setTotalTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("total_time")));
        _item.setExamCategory(readExamCategory(_cursor));
        _item.setCategoryEntityId(_cursor.getInt(_cursor.getColumnIndexOrThrow("mCategoryEntityId")));
        _item.setSettings(SettingsConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mSettings"))));
        // The question text is decoded only so it can be counted; a null list gives a count of 0.
        final List<AnsQuestionEntity> _questions = AnsQEntityListConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mAnsQuestionEntities")));
        _item.setQuesSize(_questions == null ? 0 : _questions.size());
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
