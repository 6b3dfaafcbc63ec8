/*
 * Implements the history data access interface over a RoomDatabase, using SQL written out against
 * tb_history. The constructor prepares four reusable writers: an insertion adapter and an id-based
 * deletion adapter that bind model fields, plus two shared statements that clear the table or
 * delete by keys. Each write runs in its own transaction, which commits only when
 * setTransactionSuccessful is reached, so a thrown error rolls it back. Each read runs a one-off
 * query, maps cursor columns by name into new model objects, and closes the cursor and releases
 * the query in finally.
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

import com.ralrobex.room.constant.RoomConstant;
import com.ralrobex.room.entity.HistoryLocalModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryLocalDao_Impl implements HistoryLocalDao {

   // Every adapter and statement is bound to this database, and every method first asserts that
   // the caller is not inside a suspending transaction.
   private final RoomDatabase database;

   private final EntityInsertionAdapter<HistoryLocalModel> historyInsertionAdapter;

   private final EntityDeletionOrUpdateAdapter<HistoryLocalModel> historyDeletionAdapter;

   // Shared statements are handed out by acquire; each caller must release the statement in
   // finally so a later call can reuse it.
   private final SharedSQLiteStatement clearStatement;

   private final SharedSQLiteStatement delByKeyStatement;

   public HistoryLocalDao_Impl(RoomDatabase database) {
      this.database = database;
      historyInsertionAdapter = new EntityInsertionAdapter<HistoryLocalModel>(database) {
         public String createQuery() {
            // nullif turns a bound id of 0 into NULL, which SQLite fills with a new rowid if id is
            // the table's integer primary key; a non-zero id is written as given.
            return "INSERT OR ABORT INTO `tb_history` (`id`,`keys`,`contentId`,`contentType`,`value`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

         // Binds fields in the INSERT's column order; bindString rejects null, so each null string
         // field is bound as SQL NULL instead.
         public void bind(SupportSQLiteStatement stmt, HistoryLocalModel value) {
            stmt.bindLong(1, value.getId());
            if (value.getKeys() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getKeys());
            }
            if (value.getContentId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getContentId());
            }
            if (value.getContentType() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getContentType());
            }
            if (value.getValue() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getValue());
            }
            if (value.getTime() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getTime());
            }
         }
      };
      historyDeletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryLocalModel>(database) {
         public String createQuery() {
            return "DELETE FROM `tb_history` WHERE `id` = ?";
         }

         // Only the id selects the row, and other fields are ignored, so a model whose id matches
         // no row deletes nothing.
         public void bind(SupportSQLiteStatement stmt, HistoryLocalModel value) {
            stmt.bindLong(1, value.getId());
         }
      };
      clearStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            return "DELETE FROM " + "tb_history";
         }
      };
      delByKeyStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            return "DELETE FROM tb_history WHERE keys=?";
         }
      };
   }

   @Override
   public void add(HistoryLocalModel historyModel) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         // INSERT OR ABORT throws on a constraint conflict; control then skips
         // setTransactionSuccessful, and endTransaction in finally rolls the insert back.
         historyInsertionAdapter.insert(historyModel);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public void deleteHistorys(HistoryLocalModel... models) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         // Runs the delete once per model inside one transaction, so either all deletions commit
         // or, if one throws, none do; an empty argument list deletes nothing.
         historyDeletionAdapter.handleMultiple(models);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   public void clear() {
      database.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction and released after endTransaction in
      // finally, so it is returned even when the delete throws.
      SupportSQLiteStatement _stmt = clearStatement.acquire();
      database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         clearStatement.release(_stmt);
      }
   }

   @Override
   public void delHistoryByKey(String keys) {
      database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = delByKeyStatement.acquire();
      int _argIndex = 1;
      // A null keys is bound as NULL, and keys=NULL is never true in SQL, so that call deletes no
      // rows, not even rows whose keys is NULL.
      if (keys == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, keys);
      }
      database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         delByKeyStatement.release(_stmt);
      }
   }

   @Override
   public HistoryLocalModel[] getFirstHistory() {
      final String _sql = "SELECT * FROM " + RoomConstant.TB_HISTORY + " LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
         // throws if the result lacks one of these columns.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
         final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
         final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
         final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         // The array is sized from the cursor's row count, which LIMIT 1 caps at one, so _index
         // never passes the end.
         final HistoryLocalModel[] _result = new HistoryLocalModel[_cursor.getCount()];
         int _index = 0;
         while (_cursor.moveToNext()) {
            final HistoryLocalModel _item = new HistoryLocalModel();
            final int _tmpId;
            // id is read without a null check because the model holds it as an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpKeys;
            // Each string column is tested with isNull first so a NULL column becomes a null field
            // on the model.
            if (_cursor.isNull(_cursorIndexOfKeys)) {
               _tmpKeys = null;
            } else {
               _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _item.setKeys(_tmpKeys);
            final String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }
            _item.setContentId(_tmpContentId);
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
               _tmpContentType = null;
            } else {
               _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            _item.setContentType(_tmpContentType);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
               _tmpTime = null;
            } else {
               _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            _result[_index] = _item;
            _index++;
         }
         return _result;
      } finally {
         // Closing the cursor and releasing the query in finally frees both even when mapping a
         // row throws.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<HistoryLocalModel> queryAll() {
      final String _sql = "SELECT * FROM " + RoomConstant.TB_HISTORY;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
         final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
         final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
         final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         // The list is presized to the row count; rows come in whatever order SQLite returns,
         // since the query has no ORDER BY.
         final List<HistoryLocalModel> _result = new ArrayList<HistoryLocalModel>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final HistoryLocalModel _item;
            _item = new HistoryLocalModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpKeys;
            if (_cursor.isNull(_cursorIndexOfKeys)) {
               _tmpKeys = null;
            } else {
               _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _item.setKeys(_tmpKeys);
            final String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }
            _item.setContentId(_tmpContentId);
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
               _tmpContentType = null;
            } else {
               _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            _item.setContentType(_tmpContentType);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
               _tmpTime = null;
            } else {
               _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public int getTotalCount() {
      final String _sql = "SELECT COUNT(*) FROM " + RoomConstant.TB_HISTORY;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         final int _result;
         // COUNT(*) returns one row even for an empty table (value 0); the else branch only covers
         // a cursor with no rows.
         if (_cursor.moveToFirst()) {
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

   // Lists the type converter classes this DAO needs: none, since every column maps to an int or a
   // String.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
