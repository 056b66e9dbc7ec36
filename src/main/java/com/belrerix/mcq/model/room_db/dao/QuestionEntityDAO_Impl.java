/*
 * Stores and reads quiz questions in the question_set table of a Room database. Writes go through
 * an insertion adapter that binds each QuestionEntity to nine placeholders, turning answers, tags
 * and settings into strings with the converter classes and is_html into 0 or 1. Each read maps
 * rows back by reversing those same conversions. Each write method wraps its work in a
 * begin/setTransactionSuccessful/end sequence on the shared RoomDatabase. Each read acquires a
 * RoomSQLiteQuery, then closes the cursor and releases the statement in finally.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.converter.AnswerEntityListConverters;
import com.belrerix.mcq.model.room_db.converter.IntListConverters;
import com.belrerix.mcq.model.room_db.converter.QuestionSettingsConverter;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuestionEntityDAO_Impl extends QuestionEntityDAO {
  /**
   * Database that every statement and transaction here runs on; the adapter and the delete
   * statement are built on it too, so their work joins the transactions begun here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuestionEntity;

  /**
   * One reusable DELETE statement; every acquire must be paired with a release so the statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionEntity = new EntityInsertionAdapter<QuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 9 below. nullif(?, 0) stores NULL
        // whenever primaryId is bound as 0, so an entity with primaryId 0 writes NULL and one with
        // 7 writes 7. OR ABORT makes a constraint conflict throw instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `question_set`(`question`,`answers`,`primaryId`,`id`,`categoryId`,`status`,`is_html`,`tags`,`settings`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QuestionEntity value) {
        // Null text values go through bindNull because the SQLite binding API rejects null in
        // bindString.
        if (value.getQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion());
        }
        // Answers are stored as one converter-produced string; a null result leaves the column
        // NULL, and reads decode it with AnswerEntityListConverters.fromString.
        final String _tmp = AnswerEntityListConverters.fromArrayList(value.getAnswers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Bound as a plain long; the nullif in the SQL, not this call, turns 0 into NULL.
        stmt.bindLong(3, value.getPrimaryId());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getCategoryId());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; reads treat any
        // nonzero value as true.
        final int _tmp_1 = value.isIs_html() ? 1 : 0;
        stmt.bindLong(7, (long) _tmp_1);
        // Tags become a single string here, and getQuesByTag later searches this text with LIKE.
        final String _tmp_2 = IntListConverters.fromArrayList(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = QuestionSettingsConverter.fromObject(value.getSettings());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE from question_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QuestionEntity entity) {
    // Even a single insert runs in its own transaction, so it commits only once
    // setTransactionSuccessful is reached. If the adapter throws, endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned to the inserted row.
      long _result = __insertionAdapterOfQuestionEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<QuestionEntity> list) {
    __db.beginTransaction();
    try {
      // All rows share one transaction. If any row fails the OR ABORT check, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already inserted from the
      // list.
      __insertionAdapterOfQuestionEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndinsertAll(final List<QuestionEntity> list) {
    __db.beginTransaction();
    try {
      // The inherited clearAndinsertAll runs inside this transaction, so whatever writes it makes
      // either commit together or are all rolled back if one of them throws.
      super.clearAndinsertAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it is returned for reuse even when the delete fails.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int total() {
    // COUNT(*) yields exactly one row, so the else branch returning 0 applies only to an empty
    // cursor.
    final String _sql = "SELECT COUNT(*) from question_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuestionEntity getQuestion(final int qId) {
    // Matches on the id column, not primaryId. If several rows share the id, only the first is
    // mapped; with no match the method returns null.
    final String _sql = "SELECT * from question_set where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsHtml = _cursor.getColumnIndexOrThrow("is_html");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      final QuestionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        // Stored strings are decoded by the same converters used on insert, so changing the format
        // on one side needs the matching change on the other.
        _result.setAnswers(AnswerEntityListConverters.fromString(_tmp));
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final boolean _tmpIs_html;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHtml);
        // Nonzero means true, so a stored 1 gives true and 0 gives false.
        _tmpIs_html = _tmp_1 != 0;
        _result.setIs_html(_tmpIs_html);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(IntListConverters.fromString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSettings);
        _result.setSettings(QuestionSettingsConverter.fromString(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getQuesByTag(final int tagId) {
    // The tag id is bound as an integer and joined as text between two % wildcards. A row matches
    // whenever its serialized tags string contains that number's digits anywhere; for tagId 4 the
    // pattern becomes %4%.
    final String _sql = "SELECT * FROM question_set where tags LIKE '%' || ?  || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsHtml = _cursor.getColumnIndexOrThrow("is_html");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      // The list is presized to the row count; no matching rows give an empty list, not null.
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _item.setAnswers(AnswerEntityListConverters.fromString(_tmp));
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_html;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHtml);
        _tmpIs_html = _tmp_1 != 0;
        _item.setIs_html(_tmpIs_html);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(IntListConverters.fromString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSettings);
        _item.setSettings(QuestionSettingsConverter.fromString(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getAllQues() {
    // Returns every question row, each mapped field by field the same way as in getQuestion.
    final String _sql = "SELECT * FROM question_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsHtml = _cursor.getColumnIndexOrThrow("is_html");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _item.setAnswers(AnswerEntityListConverters.fromString(_tmp));
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_html;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHtml);
        _tmpIs_html = _tmp_1 != 0;
        _item.setIs_html(_tmpIs_html);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(IntListConverters.fromString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSettings);
        _item.setSettings(QuestionSettingsConverter.fromString(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getQues(final int categoryId) {
    // Filters on categoryId; a category with no rows yields an empty list.
    final String _sql = "SELECT * from question_set where categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsHtml = _cursor.getColumnIndexOrThrow("is_html");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _item.setAnswers(AnswerEntityListConverters.fromString(_tmp));
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_html;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHtml);
        _tmpIs_html = _tmp_1 != 0;
        _item.setIs_html(_tmpIs_html);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(IntListConverters.fromString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSettings);
        _item.setSettings(QuestionSettingsConverter.fromString(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalQuestionUnderCategory(final int categoryId) {
    // The column alias is never read, since the count is fetched by position 0. As with total,
    // COUNT(*) returns one row even for a category with no questions, giving 0.
    final String _sql = "SELECT COUNT(*) as \"Number of Rows\" FROM question_set WHERE categoryId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
