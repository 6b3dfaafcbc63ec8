/*
 * Stores and reads rows of tb_mailmessage, each with ids, keys, values and isread, for the
 * interface this class implements. The constructor builds one insert-or-replace adapter and two
 * reusable statements, one setting isread by keys and one emptying the table; each write runs
 * inside its own transaction on the shared database. The two reads bind any argument into a pooled
 * query, copy every cursor row into a new model, and close the cursor and release the query in a
 * finally block. Rows carry no user column, so updates and queries span the whole table.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.MailMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MailMessageDao_Impl implements MailMessageDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<MailMessageModel> __insertionAdapterOfMailMessageModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStateByKey;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MailMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailMessageModel = new EntityInsertionAdapter<MailMessageModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an ids of 0 into NULL, and OR REPLACE deletes any existing row that clashes
        // on a unique or primary key before writing the new one.
        return "INSERT OR REPLACE INTO `tb_mailmessage` (`ids`,`keys`,`values`,`isread`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailMessageModel value) {
        // Columns bind in the order of the column list; null strings are bound as SQL NULL.
        stmt.bindLong(1, value.ids);
        if (value.keys == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keys);
        }
        if (value.values == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.values);
        }
        if (value.isread == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isread);
        }
      }
    };
    this.__preparedStmtOfUpdateReadStateByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "UPDATE tb_mailmessage SET isread = ? WHERE keys=?";
        return query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM tb_mailmessage";
        return query;
      }
    };
  }

  @Override
  public void insertOrUpdate(MailMessageModel... mailMessages) {
    // Throws if called from within a suspending coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages in one call are written in a single transaction; if one fails, none is kept.
      __insertionAdapterOfMailMessageModel.insert(mailMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReadStateByKey(String keys, String isread) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStateByKey.acquire();
    int _argIndex = 1;
    // isread fills the SET placeholder at position 1 and keys the WHERE placeholder at 2, the
    // reverse of the parameter order. Every row with that keys changes, and a null keys matches
    // none.
    if (isread == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isread);
    }
    _argIndex = 2;
    if (keys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keys);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadStateByKey.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Deletes every message; the shared statement has no arguments to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<MailMessageModel> queryAll() {
    final String _sql = "SELECT * FROM tb_mailmessage";
    // The query has no placeholders, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once before the loop; a missing one throws rather than being
      // read from the wrong position.
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<MailMessageModel> _result = new ArrayList<MailMessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailMessageModel _item;
        _item = new MailMessageModel();
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _item.keys = null;
        } else {
          _item.keys = _cursor.getString(_cursorIndexOfKeys);
        }
        if (_cursor.isNull(_cursorIndexOfValues)) {
          _item.values = null;
        } else {
          _item.values = _cursor.getString(_cursorIndexOfValues);
        }
        if (_cursor.isNull(_cursorIndexOfIsread)) {
          _item.isread = null;
        } else {
          _item.isread = _cursor.getString(_cursorIndexOfIsread);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MailMessageModel> queryReadList(String isread) {
    // Exact match on isread; a null argument matches no row, because isread=NULL is never true in
    // SQL.
    final String _sql = "SELECT * FROM tb_mailmessage WHERE isread=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isread == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isread);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
      final List<MailMessageModel> _result = new ArrayList<MailMessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailMessageModel _item;
        _item = new MailMessageModel();
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _item.keys = null;
        } else {
          _item.keys = _cursor.getString(_cursorIndexOfKeys);
        }
        if (_cursor.isNull(_cursorIndexOfValues)) {
          _item.values = null;
        } else {
          _item.values = _cursor.getString(_cursorIndexOfValues);
        }
        if (_cursor.isNull(_cursorIndexOfIsread)) {
          _item.isread = null;
        } else {
          _item.isread = _cursor.getString(_cursorIndexOfIsread);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty since every column maps directly to an int or String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
