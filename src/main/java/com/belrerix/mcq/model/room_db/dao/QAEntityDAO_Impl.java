/*
 * Implements QAEntityDAO on a RoomDatabase for qaentity_list rows holding quesId, primaryId and
 * solved. Insert and update each run inside a transaction, through adapters built once in the
 * constructor. They treat the key differently: insert writes a primaryId of 0 as NULL and replaces
 * clashing rows, while update finds the row by primaryId and aborts on a clash. Reads acquire a
 * pooled RoomSQLiteQuery, read at most the first cursor row and release everything in finally,
 * falling back to 0 or null when nothing matches.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.belrerix.mcq.model.room_db.entity.QAEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QAEntityDAO_Impl implements QAEntityDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQAEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQAEntity;

  public QAEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQAEntity = new EntityInsertionAdapter<QAEntity>(__db) {
      @Override
      public String createQuery() {
        // Here quesId is bound first and primaryId second. nullif stores a primaryId of 0 as NULL,
        // so SQLite picks the key for an integer primary key.
        return "INSERT OR REPLACE INTO `qaentity_list`(`quesId`,`primaryId`,`solved`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QAEntity value) {
        stmt.bindLong(1, value.getQuesId());
        stmt.bindLong(2, value.getPrimaryId());
        stmt.bindLong(3, value.getSolved());
      }
    };
    this.__updateAdapterOfQAEntity = new EntityDeletionOrUpdateAdapter<QAEntity>(__db) {
      @Override
      public String createQuery() {
        // primaryId appears twice: once as the value to set, and again as the fourth parameter
        // that finds the row, so the key itself stays unchanged.
        return "UPDATE OR ABORT `qaentity_list` SET `quesId` = ?,`primaryId` = ?,`solved` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QAEntity value) {
        stmt.bindLong(1, value.getQuesId());
        stmt.bindLong(2, value.getPrimaryId());
        stmt.bindLong(3, value.getSolved());
        stmt.bindLong(4, value.getPrimaryId());
      }
    };
  }

  @Override
  public long insert(QAEntity qAEntity) {
    __db.beginTransaction();
    try {
      // If this throws before setTransactionSuccessful, endTransaction rolls the insert back.
      long _result = __insertionAdapterOfQAEntity.insertAndReturnId(qAEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(QAEntity qAEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the entity's
      // primaryId, so a missing row shows up in the count and does not raise an exception.
      _total +=__updateAdapterOfQAEntity.handle(qAEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int total() {
    final String _sql = "SELECT COUNT(*) from qaentity_list";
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNumberOfRows(int parameter) {
    // Counts rows whose solved equals the argument; for example, getNumberOfRows(1) counts the
    // rows stored with solved 1.
    final String _sql = "SELECT COUNT(*) FROM qaentity_list WHERE solved = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parameter);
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

  @Override
  public QAEntity getQAEntity(int quesId) {
    final String _sql = "SELECT * FROM qaentity_list where quesId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quesId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("quesId");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfSolved = _cursor.getColumnIndexOrThrow("solved");
      final QAEntity _result;
      // Only the first matching row is mapped, so if several rows share the quesId the rest are
      // ignored; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new QAEntity();
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        _result.setQuesId(_tmpQuesId);
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpSolved;
        _tmpSolved = _cursor.getInt(_cursorIndexOfSolved);
        _result.setSolved(_tmpSolved);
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
  public int isThisQuestionSolved(int quesId) {
    final String _sql = "SELECT solved FROM qaentity_list where quesId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quesId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A question with no row yields 0, the same as a stored solved value of 0.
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
