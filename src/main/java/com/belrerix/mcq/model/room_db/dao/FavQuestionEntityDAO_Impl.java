/*
 * Implements FavQuestionEntityDAO on a RoomDatabase for the favques_set table, where each row
 * holds a primary id, a question id, a category id and a tag list kept as one text column. The
 * constructor builds one insertion adapter and two shared delete statements, and they live as long
 * as the object. Writes run inside a transaction on __db. Reads acquire a pooled RoomSQLiteQuery,
 * walk the cursor, then close and release both in finally. Tags pass through IntListConverters
 * both ways: fromArrayList on insert and fromString on every read, so the two must stay inverses
 * of each other.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.converter.IntListConverters;
import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavQuestionEntityDAO_Impl implements FavQuestionEntityDAO {
  // Every statement runs against this database, and it is also handed to each adapter and shared
  // statement so they compile on it.
  private final RoomDatabase __db;

  // Compiled once and reused for every insert; createQuery and bind below fix its SQL and its
  // parameter order.
  private final EntityInsertionAdapter __insertionAdapterOfFavQuestionEntity;

  // A shared statement is cached compiled SQL: a caller acquires it before binding and releases it
  // afterwards so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavQuestionEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavQuestionEntity = new EntityInsertionAdapter<FavQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that clashes on a key or unique column before
        // inserting. nullif stores a primId of 0 as NULL, and SQLite replaces NULL with a fresh
        // rowid for an integer primary key.
        return "INSERT OR REPLACE INTO `favques_set`(`mPrimId`,`questindId`,`categoryId`,`tags`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, FavQuestionEntity value) {
        // Bind indexes are 1-based and must follow the column order in createQuery: mPrimId,
        // questindId, categoryId, tags.
        stmt.bindLong(1, value.getPrimId());
        stmt.bindLong(2, value.getQuestindId());
        stmt.bindLong(3, value.getCategoryId());
        final String _tmp;
        _tmp = IntListConverters.fromArrayList(value.getTags());
        // When the converter yields null, the tags column is written as SQL NULL instead of going
        // through bindString.
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every favourite row for the question id, so several rows sharing one questindId
        // are all removed.
        final String _query = "DELETE FROM favques_set where questindId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favques_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(FavQuestionEntity favQuestion) {
    // The insert has its own transaction: if insertAndReturnId throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // This is the rowid SQLite gave the new or replacing row.
      long _result = __insertionAdapterOfFavQuestionEntity.insertAndReturnId(favQuestion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(int id) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when execution throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Number of rows deleted; 0 when no favourite had that question id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted count is dropped, since this method only empties the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int total() {
    // COUNT(*) always yields exactly one row, so the 0 branch below only covers a cursor with no
    // rows.
    final String _sql = "SELECT COUNT(*) from favques_set";
    // The second argument is the number of bind parameters. The pooled query goes back through
    // release in finally, once the cursor is closed.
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
  public List<FavQuestionEntity> getFavQues(int questionId) {
    final String _sql = "SELECT * FROM favques_set where questindId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      // Presized to the row count. With no match the method returns an empty list, never null.
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        // Tags come back as the stored text and are decoded with fromString, the reverse of what
        // bind wrote.
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntListConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getFavQuesByCategory(int categoryId) {
    // Same row mapping as getFavQues, but rows are filtered on categoryId instead of questindId.
    final String _sql = "SELECT * FROM favques_set where categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntListConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getAllFavQues() {
    // No filter, so the whole table is loaded into one list.
    final String _sql = "SELECT * FROM favques_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntListConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getFavQuesByTag(int tag) {
    // Matches rows whose tags text contains the bound number, read as text, anywhere inside it.
    // The || operator joins the % wildcards on either side of it.
    final String _sql = "SELECT * FROM favques_set where tags LIKE '%' || ?  || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tag);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntListConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
