/*
 * Reads and writes quizzes, their per-question rows and their scores for the DAO interface. Each
 * table has an insert adapter and an update adapter built around one shared binder, and the
 * generic insert and update helpers wrap every write in its own transaction. Quiz and
 * quiz-question queries go through list readers, and single-row lookups take the first element or
 * null; the score lookup reads its one row directly. On a conflict the statement aborts rather
 * than replacing a row.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.converter.DateConverter;
import com.belrerix.mcq.model.room_db.converter.ExamCategoryConverter;
import com.belrerix.mcq.model.room_db.converter.IntListConverters;
import com.belrerix.mcq.model.room_db.converter.LongListConverters;
import com.belrerix.mcq.model.room_db.converter.SettingsConverter;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to quizis, quizis_ques and score. Every statement binds its values as parameters.
 */
@SuppressWarnings("unchecked")
public final class QuizEntityDAO_Impl implements QuizEntityDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuizEntity> __insertionAdapterOfQuizEntity;

  private final EntityDeletionOrUpdateAdapter<QuizEntity> __updateAdapterOfQuizEntity;

  private final EntityInsertionAdapter<ScoreEntity> __insertionAdapterOfScoreEntity;

  private final EntityDeletionOrUpdateAdapter<ScoreEntity> __updateAdapterOfScoreEntity;

  private final EntityInsertionAdapter<QuizQuestionEntity> __insertionAdapterOfQuizQuestionEntity;

  private final EntityDeletionOrUpdateAdapter<QuizQuestionEntity> __updateAdapterOfQuizQuestionEntity;

  public QuizEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns a primary id of 0 into NULL, which for an integer primary key makes SQLite
    // assign a fresh id. Any other id is inserted as given, and a clash with an existing id aborts
    // with an exception.
    this.__insertionAdapterOfQuizEntity = new EntityInsertionAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `quizis`(`mt_id`,`cat_id`,`mExamCategory`,`quiz_q_ids`,`totalTime`,`leftTime`,`locked`,`submitted`,`created_at`,`mSettings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizEntity value) {
        bindQuiz(stmt, value);
      }
    };
    // Placeholders 1 to 10 come from bindQuiz; the eleventh, bound below, is the mt_id for the
    // WHERE clause, so a quiz must carry its stored id before it is updated.
    this.__updateAdapterOfQuizEntity = new EntityDeletionOrUpdateAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `quizis` SET `mt_id` = ?,`cat_id` = ?,`mExamCategory` = ?,`quiz_q_ids` = ?,`totalTime` = ?,`leftTime` = ?,`locked` = ?,`submitted` = ?,`created_at` = ?,`mSettings` = ? WHERE `mt_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizEntity value) {
        bindQuiz(stmt, value);
        stmt.bindLong(11, value.getPrimaryId());
      }
    };
    // Scores follow the same 0-to-NULL rule as quizzes, so a score with id 0 gets a new s_id.
    this.__insertionAdapterOfScoreEntity = new EntityInsertionAdapter<ScoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `score`(`s_id`,`mt_id`,`ra`,`wa`,`skip`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoreEntity value) {
        bindScore(stmt, value);
      }
    };
    this.__updateAdapterOfScoreEntity = new EntityDeletionOrUpdateAdapter<ScoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `score` SET `s_id` = ?,`mt_id` = ?,`ra` = ?,`wa` = ?,`skip` = ? WHERE `s_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoreEntity value) {
        bindScore(stmt, value);
        // Placeholder 6 is the s_id that selects the score row to change.
        stmt.bindLong(6, value.getPrimaryId());
      }
    };
    // Each row links one question id to a quiz's mt_id, with optionIndexes and answers stored as
    // int-list text.
    this.__insertionAdapterOfQuizQuestionEntity = new EntityInsertionAdapter<QuizQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `quizis_ques`(`qq_id`,`q_id`,`mt_id`,`optionIndexes`,`answers`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizQuestionEntity value) {
        bindQuizQuestion(stmt, value);
      }
    };
    this.__updateAdapterOfQuizQuestionEntity = new EntityDeletionOrUpdateAdapter<QuizQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `quizis_ques` SET `qq_id` = ?,`q_id` = ?,`mt_id` = ?,`optionIndexes` = ?,`answers` = ? WHERE `qq_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizQuestionEntity value) {
        bindQuizQuestion(stmt, value);
        // Placeholder 6 selects the quiz-question row by its qq_id.
        stmt.bindLong(6, value.getPrimaryId());
      }
    };
  }

  /**
   * Every list, date and settings converter output passes through here, so a null value becomes
   * SQL NULL.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The order must match the column list of both quiz statements. An unset exam category is stored
   * as NULL; question ids, the creation date and settings go in as converter text, and the flags
   * as 1 or 0.
   */
  private static void bindQuiz(SupportSQLiteStatement stmt, QuizEntity value) {
    stmt.bindLong(1, value.getPrimaryId());
    stmt.bindLong(2, value.getCategoryId());
    if (value.getExamCategory() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, ExamCategoryConverter.fromObject(value.getExamCategory()));
    }
    bindText(stmt, 4, LongListConverters.fromArrayList(value.getQuizQuesIds()));
    stmt.bindLong(5, value.getTotalTime());
    stmt.bindLong(6, value.getLeftTime());
    stmt.bindLong(7, value.isLocked() ? 1 : 0);
    stmt.bindLong(8, value.isSubmitted() ? 1 : 0);
    bindText(stmt, 9, DateConverter.fromObject(value.getCreatedAt()));
    bindText(stmt, 10, SettingsConverter.fromObject(value.getSettings()));
  }

  /**
   * The score's quiz id goes into mt_id, which ties the score to a quizis row.
   */
  private static void bindScore(SupportSQLiteStatement stmt, ScoreEntity value) {
    stmt.bindLong(1, value.getPrimaryId());
    stmt.bindLong(2, value.getQuizId());
    stmt.bindLong(3, value.getRa());
    stmt.bindLong(4, value.getWa());
    stmt.bindLong(5, value.getSkip());
  }

  private static void bindQuizQuestion(SupportSQLiteStatement stmt, QuizQuestionEntity value) {
    stmt.bindLong(1, value.getPrimaryId());
    stmt.bindLong(2, value.getQuestionId());
    stmt.bindLong(3, value.getQuizId());
    bindText(stmt, 4, IntListConverters.fromArrayList(value.getOptionIndexes()));
    bindText(stmt, 5, IntListConverters.fromArrayList(value.getAnswers()));
  }

  /**
   * Shared by all three insert methods. The row is committed only when insertAndReturnId returns
   * normally; on any exception, endTransaction rolls the insert back and the exception propagates.
   * Returns the new row id.
   */
  private <T> long insert(EntityInsertionAdapter<T> adapter, T entity) {
    __db.beginTransaction();
    try {
      long _result = adapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works the same way for updates: it returns how many rows matched the primary id, 0 when none
   * did, and commits only on a normal return.
   */
  private <T> int update(EntityDeletionOrUpdateAdapter<T> adapter, T entity) {
    __db.beginTransaction();
    try {
      int _total = adapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final QuizEntity entity) {
    return insert(__insertionAdapterOfQuizEntity, entity);
  }

  @Override
  public int update(final QuizEntity entity) {
    return update(__updateAdapterOfQuizEntity, entity);
  }

  @Override
  public long insertScore(final ScoreEntity entity) {
    return insert(__insertionAdapterOfScoreEntity, entity);
  }

  @Override
  public int updateScore(final ScoreEntity entity) {
    return update(__updateAdapterOfScoreEntity, entity);
  }

  @Override
  public long insertQuizQuestion(final QuizQuestionEntity entity) {
    return insert(__insertionAdapterOfQuizQuestionEntity, entity);
  }

  @Override
  public int updateQuizQuestionEntity(final QuizQuestionEntity entity) {
    return update(__updateAdapterOfQuizQuestionEntity, entity);
  }

  @Override
  public List<QuizEntity> getALlQuiz() {
    // A query with no arguments is acquired with 0 bound slots.
    return queryQuizzes(RoomSQLiteQuery.acquire("SELECT * FROM quizis", 0));
  }

  @Override
  public List<QuizEntity> getAllQuizByCategoryId(int categoryID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis WHERE cat_id = ?", 1);
    _statement.bindLong(1, categoryID);
    return queryQuizzes(_statement);
  }

  @Override
  public List<QuizEntity> getAllQuizByExamType(ExamCategory examCategory) {
    // Quizzes with a NULL exam category never match here, because NULL is not equal to any bound
    // value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis WHERE mExamCategory = ?", 1);
    _statement.bindLong(1, ExamCategoryConverter.fromObject(examCategory));
    return queryQuizzes(_statement);
  }

  @Override
  public QuizEntity getLastCreatedQuizByCategoryId(int category_id) {
    // Returns the quiz with the highest mt_id in the category, or null when the category has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis WHERE cat_id = ? ORDER BY mt_id DESC LIMIT 1", 1);
    _statement.bindLong(1, category_id);
    return first(queryQuizzes(_statement));
  }

  @Override
  public QuizEntity getQuizById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis WHERE mt_id = ?", 1);
    _statement.bindLong(1, id);
    // first turns an empty result into null.
    return first(queryQuizzes(_statement));
  }

  @Override
  public ScoreEntity getScoreByQuizId(long quizID) {
    // When several scores point at one quiz, the one with the highest s_id is returned, and null
    // when there is none. The cursor and pooled query are freed in finally whether the read
    // succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM score WHERE mt_id = ? ORDER BY s_id DESC LIMIT 1", 1);
    _statement.bindLong(1, quizID);
    final Cursor _cursor = __db.query(_statement);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ScoreEntity _item = new ScoreEntity();
      _item.setPrimaryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("s_id")));
      _item.setQuizId(_cursor.getLong(_cursor.getColumnIndexOrThrow("mt_id")));
      _item.setRa(_cursor.getInt(_cursor.getColumnIndexOrThrow("ra")));
      _item.setWa(_cursor.getInt(_cursor.getColumnIndexOrThrow("wa")));
      _item.setSkip(_cursor.getInt(_cursor.getColumnIndexOrThrow("skip")));
      return _item;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuizQuestionEntity getQuizQuestionById(long rel_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis_ques WHERE qq_id = ?", 1);
    _statement.bindLong(1, rel_id);
    // Returns null when no row has this qq_id.
    return first(queryQuizQuestions(_statement));
  }

  @Override
  public List<QuizQuestionEntity> getQuizQuestionByQuizId(long quizId) {
    // Returns all question rows of one quiz in whatever order SQLite gives them, since the query
    // has no ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quizis_ques WHERE mt_id = ?", 1);
    _statement.bindLong(1, quizId);
    return queryQuizQuestions(_statement);
  }

  /**
   * Used by the single-row lookups: an empty list gives null, otherwise the first element is
   * returned and any further rows are ignored.
   */
  private static <T> T first(List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  private List<QuizEntity> queryQuizzes(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // The category column index is looked up once before the loop and reused for both the null
      // check and the read; a NULL column gives a null category instead of converting 0.
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final List<QuizEntity> _result = new ArrayList<QuizEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizEntity _item = new QuizEntity();
        _item.setPrimaryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("mt_id")));
        _item.setCategoryId(_cursor.getInt(_cursor.getColumnIndexOrThrow("cat_id")));
        _item.setExamCategory(_cursor.isNull(_cursorIndexOfExamCategory) ? null
            : ExamCategoryConverter.fromInt(_cursor.getInt(_cursorIndexOfExamCategory)));
        // The stored id-list text is turned back into a list by LongListConverters.
        _item.setQuizQuesIds(LongListConverters.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("quiz_q_ids"))));
        _item.setTotalTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalTime")));
        _item.setLeftTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("leftTime")));
        // locked and submitted come back true for any non-zero value, which matches the 1 or 0 the
        // binder writes.
        _item.setLocked(_cursor.getInt(_cursor.getColumnIndexOrThrow("locked")) != 0);
        _item.setSubmitted(_cursor.getInt(_cursor.getColumnIndexOrThrow("submitted")) != 0);
        _item.setCreatedAt(DateConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("created_at"))));
        _item.setSettings(SettingsConverter.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("mSettings"))));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so the statement is spent
      // even if a converter or a missing column throws, and it must not be reused afterward.
      _cursor.close();
      _statement.release();
    }
  }

  private List<QuizQuestionEntity> queryQuizQuestions(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<QuizQuestionEntity> _result = new ArrayList<QuizQuestionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizQuestionEntity _item = new QuizQuestionEntity();
        _item.setPrimaryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("qq_id")));
        _item.setQuestionId(_cursor.getInt(_cursor.getColumnIndexOrThrow("q_id")));
        _item.setQuizId(_cursor.getLong(_cursor.getColumnIndexOrThrow("mt_id")));
        // Both int lists are rebuilt from the text the binder stored, and their exact form depends
        // on IntListConverters.
        _item.setOptionIndexes(IntListConverters.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("optionIndexes"))));
        _item.setAnswers(IntListConverters.fromString(_cursor.getString(_cursor.getColumnIndexOrThrow("answers"))));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
