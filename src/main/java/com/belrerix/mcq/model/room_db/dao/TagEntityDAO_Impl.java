/*
 * Implements tag storage on the tag_set table. An insertion adapter binds mPrimId, id and tag;
 * writes run inside transactions on the shared RoomDatabase; and getAllQues maps each row back to
 * a TagEntity. clearAndinsertAll wraps the inherited delete-then-insert sequence in one outer
 * transaction.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TagEntityDAO_Impl extends TagEntityDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTagEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TagEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key and inserts the new one, so
        // re-inserting a tag overwrites it instead of throwing. nullif stores NULL when mPrimId is
        // 0.
        return "INSERT OR REPLACE INTO `tag_set`(`mPrimId`,`id`,`tag`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TagEntity value) {
        // Bind indices follow the column order in the INSERT: 1 is mPrimId, 2 is id, 3 is tag.
        stmt.bindLong(1, value.getPrimId());
        stmt.bindLong(2, value.getId());
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from tag_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TagEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the row id of the newly written row.
      long _result = __insertionAdapterOfTagEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<TagEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndinsertAll(final List<TagEntity> list) {
    // deleteAll and insertAll each begin their own transaction, and those nest inside this one. If
    // insertion throws, the deletion is rolled back too and the old tags remain.
    __db.beginTransaction();
    try {
      super.clearAndinsertAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before and released after the transaction, so the shared statement is returned even
    // if the delete throws.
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
    final String _sql = "SELECT COUNT(*) from tag_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns one row, so 0 is used only if the cursor is empty.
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
  public List<TagEntity> getAllQues() {
    final String _sql = "SELECT * FROM tag_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagEntity _item;
        _item = new TagEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
