/*
 * Implements the category operations on a RoomDatabase against the category_set table, mapping
 * each CategoryEntity to seven columns and back. Writes go through one reusable insert adapter and
 * one shared delete statement, both built in the constructor, and each write runs in its own
 * transaction. clearAndinsertAll wraps the delete and the insert in one outer transaction, so both
 * commit or neither does. Reads acquire a pooled query, walk a cursor, build entities field by
 * field and decode the settings column from JSON, then close the cursor and release the query in a
 * finally block.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.belrerix.mcq.model.room_db.converter.CategorySettingsConverter;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategoryEntityDAO_Impl extends CategoryEntityDAO {
    /**
     * The database that opens every transaction and runs every read. The insert adapter and the
     * delete statement below both work through it.
     */
    private final RoomDatabase __db;

    /**
     * Binds one entity at a time into the insert SQL. The same adapter serves single inserts and
     * bulk inserts.
     */
    private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

    /**
     * One compiled DELETE statement. Each DeleteAll call acquires it and releases it afterwards,
     * so it is reused rather than rebuilt.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CategoryEntityDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a primary id of 0 into NULL, so a new entity is written without a
                // key of its own. A nonzero id is written as given, and OR REPLACE replaces a row
                // that clashes on a unique key instead of failing.
                return "INSERT OR REPLACE INTO `category_set`(`mPrimId`,`name`,`icon`,`id`,`position`,`parentId`,`settings`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
                // Parameter indexes 1 to 7 follow the column order in the SQL above. If one side
                // changes without the other, values land in the wrong columns.
                stmt.bindLong(1, value.getPrimId());
                // Nullable strings are bound as SQL NULL instead of being handed to bindString.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                stmt.bindLong(4, value.getId());
                stmt.bindLong(5, value.getPosition());
                stmt.bindLong(6, value.getParentId());
                // The settings object is kept as JSON text in the settings column and is decoded
                // again on every read.
                final String _tmp = CategorySettingsConverter.fromObject(value.getSettingsEntity());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from category_set";
            }
        };
    }

    @Override
    public long insert(CategoryEntity category) {
        long _result;
        // endTransaction in the finally block commits only if setTransactionSuccessful has run, so
        // an exception during the insert rolls it back.
        __db.beginTransaction();
        try {
            // Returns the row id of the row that was inserted or replaced.
            _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
            __db.setTransactionSuccessful();
            // Returning from inside try still runs finally, which ends the transaction after the
            // id has been captured.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CategoryEntity> categories) {
        __db.beginTransaction();
        try {
            // All entities are inserted one after another inside this single transaction, so a
            // failure partway through leaves none of them stored.
            __insertionAdapterOfCategoryEntity.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearAndinsertAll(List<CategoryEntity> categories) {
        // This outer transaction surrounds DeleteAll and insertAll, whose own begin and end calls
        // nest inside it. Nothing commits until this one ends, so if the insert throws, the delete
        // is rolled back too and the old rows remain.
        __db.beginTransaction();
        try {
            // Runs the base version, which calls DeleteAll and then insertAll. The order matters,
            // because inserting first would have the new rows deleted as well.
            super.clearAndinsertAll(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void DeleteAll() {
        // The statement is acquired before the transaction starts and released in finally only
        // after endTransaction. It is therefore returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
        // COUNT(*) always yields one row, so the else branch only guards the cursor. An empty
        // table reads as 0.
        final String _sql = "SELECT COUNT(*) from category_set";
        // The second argument, 0, is the number of bind arguments, since this SQL has no
        // placeholder.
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
            // The cursor is closed before the pooled query object is released, both on a normal
            // return and on an exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CategoryEntity> getAllCategories() {
        final String _sql = "SELECT * FROM category_set";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException here rather than on each row.
            final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfSettingsEntity = _cursor.getColumnIndexOrThrow("settings");
            // The list is sized to the row count so it does not grow while filling. An empty table
            // gives an empty list, not null.
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            // Starting before the first row, moveToNext visits each row once, in the order the
            // query returns them.
            while(_cursor.moveToNext()) {
                final CategoryEntity _item;
                // A fresh entity is created for each row and filled through setters.
                _item = new CategoryEntity();
                final long _tmpPrimId;
                _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
                _item.setPrimId(_tmpPrimId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final int _tmpParentId;
                _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final CategorySettingsEntity _tmpSettingsEntity;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSettingsEntity);
                // Parses the settings JSON. A NULL column gives a null string, and Gson then
                // returns a null settings object.
                _tmpSettingsEntity = CategorySettingsConverter.fromString(_tmp);
                _item.setSettingsEntity(_tmpSettingsEntity);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CategoryEntity> getAllCategories(int pId) {
        // Only direct children of pId are returned. Rows further down the tree need another call
        // with the child's id.
        final String _sql = "SELECT * FROM category_set where parentId = ?";
        // The 1 is the number of placeholders. pId is bound to the first placeholder at index 1,
        // because bind indexes start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfSettingsEntity = _cursor.getColumnIndexOrThrow("settings");
            // If no row has parentId equal to pId, the loop never runs and an empty list is
            // returned.
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CategoryEntity _item;
                _item = new CategoryEntity();
                final long _tmpPrimId;
                _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
                _item.setPrimId(_tmpPrimId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final int _tmpParentId;
                _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final CategorySettingsEntity _tmpSettingsEntity;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSettingsEntity);
                _tmpSettingsEntity = CategorySettingsConverter.fromString(_tmp);
                _item.setSettingsEntity(_tmpSettingsEntity);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CategoryEntity getCategory(int id) {
        // Matches the id column, not the mPrimId key, so the argument must be the category's own
        // id.
        final String _sql = "SELECT * from category_set where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfSettingsEntity = _cursor.getColumnIndexOrThrow("settings");
            final CategoryEntity _result;
            // Only the first row is read, so if several rows share this id the rest are ignored.
            // With no matching row the result is null, and callers must check for it.
            if(_cursor.moveToFirst()) {
                _result = new CategoryEntity();
                final long _tmpPrimId;
                _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
                _result.setPrimId(_tmpPrimId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final int _tmpParentId;
                _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                _result.setParentId(_tmpParentId);
                final CategorySettingsEntity _tmpSettingsEntity;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSettingsEntity);
                _tmpSettingsEntity = CategorySettingsConverter.fromString(_tmp);
                _result.setSettingsEntity(_tmpSettingsEntity);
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
    public int getTotalSubCategory(int id) {
        // Counts rows whose parentId equals id, which gives the number of direct subcategories.
        // For example, three rows with parentId 5 make getTotalSubCategory(5) return 3.
        final String _sql = "SELECT COUNT(*) as \"Number of Rows\" FROM category_set WHERE parentId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                // The count is read by position 0, so the column alias in the SQL plays no part
                // here.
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
