/*
 * Stores and reads rows of tb_mailbookinglive, each holding ids, keys, values, userId and isread,
 * for the interface this class implements. The constructor builds each adapter and reusable
 * statement once: an insert-or-replace adapter, an update adapter keyed on ids, and four shared
 * statements for deleting by id, deleting by user, setting the read state and clearing. Each write
 * method runs its statement inside its own transaction on the shared database. Each read binds its
 * arguments into a pooled query, copies every cursor row into a new model, and closes the cursor
 * and releases the query in a finally block.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.MailBookingliveModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MailBookingLiveDao_Impl implements MailBookingLiveDao {
  // Database shared by every method; all transactions, statements and queries go through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOrUpdate call.
  private final EntityInsertionAdapter<MailBookingliveModel> __insertionAdapterOfMailBookingliveModel;

  private final EntityDeletionOrUpdateAdapter<MailBookingliveModel> __updateAdapterOfMailBookingliveModel;

  // Each shared statement compiles its SQL once and hands out that compiled statement through
  // acquire, so every method that acquires one must release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStateByKey;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MailBookingLiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailBookingliveModel = new EntityInsertionAdapter<MailBookingliveModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 into ids; if ids is the table's INTEGER PRIMARY
        // KEY, SQLite then assigns a fresh id. With OR REPLACE, a row that clashes on a unique or
        // primary key is deleted and the new one written in its place.
        return "INSERT OR REPLACE INTO `tb_mailbookinglive` (`ids`,`keys`,`values`,`userId`,`isread`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailBookingliveModel value) {
        // Placeholders bind in column-list order, and a null string field is bound as SQL NULL
        // rather than passed to bindString.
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
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.isread == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isread);
        }
      }
    };
    this.__updateAdapterOfMailBookingliveModel = new EntityDeletionOrUpdateAdapter<MailBookingliveModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw, which leaves the surrounding transaction in
        // update unmarked and so rolls back the whole batch.
        return "UPDATE OR ABORT `tb_mailbookinglive` SET `ids` = ?,`keys` = ?,`values` = ?,`userId` = ?,`isread` = ? WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailBookingliveModel value) {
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
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.isread == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isread);
        }
        // Position 6 feeds the WHERE clause, so ids is bound twice: an entity only rewrites the
        // row that already has its ids, and one whose ids matches no row changes nothing.
        stmt.bindLong(6, value.ids);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM tb_mailbookinglive WHERE ids=?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM tb_mailbookinglive WHERE userId=?";
        return query;
      }
    };
    this.__preparedStmtOfUpdateReadStateByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "UPDATE tb_mailbookinglive SET isread = ? WHERE keys=? AND userId=?";
        return query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM tb_mailbookinglive";
        return query;
      }
    };
  }

  // Every entity in one call shares a single transaction: if any insert throws, endTransaction
  // runs without setTransactionSuccessful and none of them is kept.
  @Override
  public void insertOrUpdate(MailBookingliveModel... audio) {
    // Room's check that this blocking call is not made from within a suspending coroutine
    // transaction; it throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMailBookingliveModel.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity goes through the UPDATE statement in turn inside one transaction; an empty
  // argument list commits with no change.
  @Override
  public void update(MailBookingliveModel... audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMailBookingliveModel.handleMultiple(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins; the finally block
    // releases it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so an id with no row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByUserId(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    // A null userId is bound as NULL, and since userId=NULL is never true in SQL, such a call
    // deletes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public void updateReadStateByKey(String keys, String userId, String read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStateByKey.acquire();
    // Arguments bind in placeholder order, not parameter order: read fills the SET placeholder at
    // position 1, then keys and userId fill the WHERE clause at 2 and 3. Only rows matching both
    // change, and a null keys or userId matches no row.
    int _argIndex = 1;
    if (read == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, read);
    }
    _argIndex = 2;
    if (keys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keys);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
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
    // Removes every row in the table for all users in one transaction; there is nothing to bind.
    __db.assertNotSuspendingTransaction();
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
  public List<MailBookingliveModel> queryAllByUserId(String userId) {
    final String _sql = "SELECT * FROM tb_mailbookinglive  WHERE userId=?";
    // Pooled query sized for one argument; it is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row, so the result is then an empty list rather than null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
      // Presized to the row count; rows keep the cursor's order, which the SQL leaves unspecified.
      final List<MailBookingliveModel> _result = new ArrayList<MailBookingliveModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailBookingliveModel _item;
        _item = new MailBookingliveModel();
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        // A NULL column stays null on the model, and getString is only called for non-null values.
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
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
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
  public MailBookingliveModel queryByKey(String key, String userId) {
    // Matches on both key and userId and reads only the first row; with no ORDER BY, the query
    // does not decide which row comes first when several match.
    final String _sql = "SELECT * FROM tb_mailbookinglive WHERE keys=? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
      final MailBookingliveModel _result;
      if(_cursor.moveToFirst()) {
        _result = new MailBookingliveModel();
        _result.ids = _cursor.getInt(_cursorIndexOfIds);
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _result.keys = null;
        } else {
          _result.keys = _cursor.getString(_cursorIndexOfKeys);
        }
        if (_cursor.isNull(_cursorIndexOfValues)) {
          _result.values = null;
        } else {
          _result.values = _cursor.getString(_cursorIndexOfValues);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfIsread)) {
          _result.isread = null;
        } else {
          _result.isread = _cursor.getString(_cursorIndexOfIsread);
        }
      } else {
        // No match yields null rather than an empty model, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MailBookingliveModel> queryReadByUserId(String userId, String isread) {
    // Binds isread first and userId second to follow the WHERE clause, returning every row that
    // matches both exactly; a null for either matches nothing.
    final String _sql = "SELECT * FROM tb_mailbookinglive WHERE isread=? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (isread == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isread);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
      final List<MailBookingliveModel> _result = new ArrayList<MailBookingliveModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailBookingliveModel _item;
        _item = new MailBookingliveModel();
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
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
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

  // Empty because every column maps directly to an int or String field, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
