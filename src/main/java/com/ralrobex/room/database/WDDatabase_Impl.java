/*
 * Builds and opens the app's SQLite database through Room. It creates five data tables plus Room's
 * bookkeeping table, checks on each open that the tables on disk match what the entities expect,
 * and hands out one lazily built DAO object per accessor. createOpenHelper wires a RoomOpenHelper
 * delegate into the configured open-helper factory, and that delegate's callbacks handle table
 * creation, destructive drops, schema checks and listener notification. Each execSQL call is sent
 * through an instrumentation helper when the handle is a platform SQLiteDatabase, and straight to
 * the handle otherwise. clearAllTables empties all five tables in one transaction and then
 * checkpoints and vacuums the file.
 */
package com.ralrobex.room.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralrobex.room.dao.HistoryLocalDao;
import com.ralrobex.room.dao.HistoryLocalDao_Impl;
import com.ralrobex.room.dao.MailBookingLiveDao;
import com.ralrobex.room.dao.MailBookingLiveDao_Impl;
import com.ralrobex.room.dao.MailMessageDao;
import com.ralrobex.room.dao.MailMessageDao_Impl;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.SearchHistoryDao_Impl;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's concrete database for WDDatabase: it supplies the open helper, the invalidation tracker,
 * the table wipe and the DAO accessors that the abstract base declares.
 */
@NBSInstrumented
@SuppressWarnings({"unchecked", "deprecation"})
public final class WDDatabase_Impl extends WDDatabase {
  // Each DAO field starts null and is filled once by its accessor below; volatile lets a thread
  // that skips the lock still see a fully built instance.
  private volatile UserDao _userDao;

  private volatile HistoryLocalDao _historyLocalDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile MailMessageDao _mailMessageDao;

  private volatile MailBookingLiveDao _mailBookingLiveDao;

  // Returns the helper Room uses to open the file. Its callback is a RoomOpenHelper that compares
  // the stored schema version and identity hash with the ones passed here before deciding whether
  // to create, migrate or validate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. An existing file with a lower version
    // must be brought up to it through the migration path, and getAutoMigrations below adds no
    // steps to that path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the file has no schema yet. Each statement uses IF NOT EXISTS, so running
      // it again on a partly built file skips what already exists instead of failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The same SQL goes down both branches. The cast through Object lets the instanceof test
        // compile against the support interface, and only a platform SQLiteDatabase handle is
        // passed to the instrumentation helper.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_db` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `phone` TEXT, `status` INTEGER, `userType` INTEGER, `certCode` TEXT, `email` TEXT, `userName` TEXT, `address` TEXT, `birthday` TEXT, `city` TEXT, `county` TEXT, `creatorId` INTEGER NOT NULL, `deviceId` TEXT, `headPhotoUrl` TEXT, `introduction` TEXT, `lastLoginTime` TEXT, `province` TEXT, `sex` TEXT, `sign` TEXT, `source` TEXT, `qq_binding` TEXT, `wechat_binding` TEXT, `weibo_binding` TEXT, `facebook_binding` TEXT, `twitter_binding` TEXT, `google_binding` TEXT, `tenancy` TEXT, `user_agent` TEXT, `os` TEXT, `region` TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `user_db` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `phone` TEXT, `status` INTEGER, `userType` INTEGER, `certCode` TEXT, `email` TEXT, `userName` TEXT, `address` TEXT, `birthday` TEXT, `city` TEXT, `county` TEXT, `creatorId` INTEGER NOT NULL, `deviceId` TEXT, `headPhotoUrl` TEXT, `introduction` TEXT, `lastLoginTime` TEXT, `province` TEXT, `sex` TEXT, `sign` TEXT, `source` TEXT, `qq_binding` TEXT, `wechat_binding` TEXT, `weibo_binding` TEXT, `facebook_binding` TEXT, `twitter_binding` TEXT, `google_binding` TEXT, `tenancy` TEXT, `user_agent` TEXT, `os` TEXT, `region` TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `contentId` TEXT, `contentType` TEXT, `value` TEXT, `time` TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tb_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `contentId` TEXT, `contentType` TEXT, `value` TEXT, `time` TEXT)");
        }
        // A unique index means two tb_history rows cannot share a non-null keys value, so an
        // insert with a repeated key conflicts. SQLite still allows several rows whose keys is
        // NULL.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_history_keys` ON `tb_history` (`keys`)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_history_keys` ON `tb_history` (`keys`)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tb_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_mailmessage` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `isread` TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tb_mailmessage` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `isread` TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_mailbookinglive` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `userId` TEXT, `isread` TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tb_mailbookinglive` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `userId` TEXT, `isread` TEXT)");
        }
        // Room's bookkeeping table holds one row whose identity_hash is compared on later opens
        // with the first hash string given to RoomOpenHelper at the end of this call.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // INSERT OR REPLACE on a fixed id keeps this table at one row even if creation runs twice.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fe68b188d3370d592e28127ea99b1ab')");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fe68b188d3370d592e28127ea99b1ab')");
        }
      }

      // Used when Room falls back to destructive migration: the five data tables are dropped (IF
      // EXISTS tolerates missing ones) before createAllTables rebuilds them empty, and
      // room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `user_db`");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `user_db`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `tb_history`");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tb_history`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `tb_search`");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tb_search`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `tb_mailmessage`");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tb_mailmessage`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `tb_mailbookinglive`");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tb_mailbookinglive`");
        }
        // Listeners are told after the drops, so any onDestructiveMigration work sees the tables
        // already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a fresh file, so registered callbacks see the full schema in
      // place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after creation or migration and validation have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is set up before listeners run, so a
        // callback that queries or observes tables already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; DBUtil removes the triggers Room keeps for FTS tables so
      // that migrations can change tables freely.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration; validation follows through onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds in the file. Tables are checked in order and the first mismatch ends the check, so a
      // later table's problem is reported only once earlier tables match. A failed result stops
      // the open with the Expected and Found text.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity matches the 31 columns of user_db. The check compares names, types, NOT
        // NULL flags and primary-key positions, so any column added to the CREATE statement must
        // also be added here or every open fails.
        final HashMap<String, TableInfo.Column> _columnsUserDb = new HashMap<String, TableInfo.Column>(31);
        // Arguments are name, affinity, NOT NULL, primary-key position and default. For ids that
        // is INTEGER, NOT NULL, position 1 (the sole key column) and no default; for id it is
        // INTEGER, NOT NULL, position 0 (not part of the key).
        _columnsUserDb.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("userType", new TableInfo.Column("userType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("certCode", new TableInfo.Column("certCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // creatorId is the only user_db column apart from the two id columns marked NOT NULL,
        // matching its INTEGER NOT NULL in the CREATE statement.
        _columnsUserDb.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("headPhotoUrl", new TableInfo.Column("headPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("qq_binding", new TableInfo.Column("qq_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("wechat_binding", new TableInfo.Column("wechat_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("weibo_binding", new TableInfo.Column("weibo_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("facebook_binding", new TableInfo.Column("facebook_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("twitter_binding", new TableInfo.Column("twitter_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("google_binding", new TableInfo.Column("google_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("tenancy", new TableInfo.Column("tenancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDb.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDb = new TableInfo("user_db", _columnsUserDb, _foreignKeysUserDb, _indicesUserDb);
        // Reads columns, foreign keys and indices straight from the file for this table name.
        final TableInfo _existingUserDb = TableInfo.read(_db, "user_db");
        // TableInfo equality covers the table name, columns, foreign keys and indices, so a
        // missing index or one changed column type fails the whole table.
        if (!_infoUserDb.equals(_existingUserDb)) {
          return new RoomOpenHelper.ValidationResult(false, "user_db(com.ralrobex.room.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserDb + "\n"
                  + " Found:\n" + _existingUserDb);
        }
        final HashMap<String, TableInfo.Column> _columnsTbHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsTbHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbHistory = new HashSet<TableInfo.Index>(1);
        // Must match the unique index built in createAllTables: same name, unique flag, the one
        // column keys and ascending order, or tb_history fails validation.
        _indicesTbHistory.add(new TableInfo.Index("index_tb_history_keys", true, Arrays.asList("keys"), Arrays.asList("ASC")));
        final TableInfo _infoTbHistory = new TableInfo("tb_history", _columnsTbHistory, _foreignKeysTbHistory, _indicesTbHistory);
        final TableInfo _existingTbHistory = TableInfo.read(_db, "tb_history");
        if (!_infoTbHistory.equals(_existingTbHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_history(com.ralrobex.room.entity.HistoryLocalModel).\n"
                  + " Expected:\n" + _infoTbHistory + "\n"
                  + " Found:\n" + _existingTbHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsTbSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSearch.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSearch.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbSearch = new TableInfo("tb_search", _columnsTbSearch, _foreignKeysTbSearch, _indicesTbSearch);
        final TableInfo _existingTbSearch = TableInfo.read(_db, "tb_search");
        if (!_infoTbSearch.equals(_existingTbSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_search(com.ralrobex.room.entity.SearchHistoryModel).\n"
                  + " Expected:\n" + _infoTbSearch + "\n"
                  + " Found:\n" + _existingTbSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsTbMailmessage = new HashMap<String, TableInfo.Column>(4);
        _columnsTbMailmessage.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailmessage.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailmessage.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailmessage.put("isread", new TableInfo.Column("isread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMailmessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMailmessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMailmessage = new TableInfo("tb_mailmessage", _columnsTbMailmessage, _foreignKeysTbMailmessage, _indicesTbMailmessage);
        final TableInfo _existingTbMailmessage = TableInfo.read(_db, "tb_mailmessage");
        if (!_infoTbMailmessage.equals(_existingTbMailmessage)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_mailmessage(com.ralrobex.room.entity.MailMessageModel).\n"
                  + " Expected:\n" + _infoTbMailmessage + "\n"
                  + " Found:\n" + _existingTbMailmessage);
        }
        final HashMap<String, TableInfo.Column> _columnsTbMailbookinglive = new HashMap<String, TableInfo.Column>(5);
        _columnsTbMailbookinglive.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailbookinglive.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailbookinglive.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailbookinglive.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMailbookinglive.put("isread", new TableInfo.Column("isread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMailbookinglive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMailbookinglive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMailbookinglive = new TableInfo("tb_mailbookinglive", _columnsTbMailbookinglive, _foreignKeysTbMailbookinglive, _indicesTbMailbookinglive);
        final TableInfo _existingTbMailbookinglive = TableInfo.read(_db, "tb_mailbookinglive");
        if (!_infoTbMailbookinglive.equals(_existingTbMailbookinglive)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_mailbookinglive(com.ralrobex.room.entity.MailBookingliveModel).\n"
                  + " Expected:\n" + _infoTbMailbookinglive + "\n"
                  + " Found:\n" + _existingTbMailbookinglive);
        }
        // Reached only after all five tables match, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5fe68b188d3370d592e28127ea99b1ab", "8371fadd43ad2013230c0c498efb9e00");
    // The helper config carries the context, the file name from the Room configuration and the
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration builds the real helper, so whichever SQLite
    // implementation it chooses sits underneath this callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers of any of the five named tables are notified when those tables change; no shadow
  // tables and no views are declared, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_db","tb_history","tb_search","tb_mailmessage","tb_mailbookinglive");
  }

  // Deletes every row from all five tables and then compacts the file. The deletes share one
  // transaction, so a failure partway rolls them all back. The schema and room_master_table are
  // left as they are.
  @Override
  public void clearAllTables() {
    // Blocking work like this is refused on the main thread, checked before the database is even
    // opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base class's transaction calls are used so that Room's own transaction bookkeeping
      // stays in step.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `user_db`");
      } else {
         NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `user_db`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `tb_history`");
      } else {
         NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tb_history`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `tb_search`");
      } else {
         NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tb_search`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `tb_mailmessage`");
      } else {
         NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tb_mailmessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `tb_mailbookinglive`");
      } else {
         NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tb_mailbookinglive`");
      }
      // Without this mark endTransaction rolls back, so a thrown delete leaves all tables as they
      // were.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in the finally block whether the deletes succeeded or threw.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main file, so the following
      // VACUUM works on a file that holds the deletions.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open on this handle.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
           NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"VACUUM");
        }
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // at build time that the database was given them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryLocalDao.class, HistoryLocalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MailMessageDao.class, MailMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MailBookingLiveDao.class, MailBookingLiveDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so the returned set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list: no automatic migrations exist, and version upgrades rely on whatever
  // migrations the configuration supplies.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the first read avoids locking once the DAO exists, and the
  // second check under the lock stops two threads that both saw null from building two instances.
  // The other four accessors follow the same pattern with their own fields.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on the database object itself, so the DAO accessors share one lock while creating
      // their objects.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public HistoryLocalDao getHistoryDao() {
    if (_historyLocalDao != null) {
      return _historyLocalDao;
    } else {
      synchronized(this) {
        if(_historyLocalDao == null) {
          _historyLocalDao = new HistoryLocalDao_Impl(this);
        }
        return _historyLocalDao;
      }
    }
  }

  @Override
  public SearchHistoryDao getSearchDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public MailMessageDao getMailMessageDao() {
    if (_mailMessageDao != null) {
      return _mailMessageDao;
    } else {
      synchronized(this) {
        if(_mailMessageDao == null) {
          _mailMessageDao = new MailMessageDao_Impl(this);
        }
        return _mailMessageDao;
      }
    }
  }

  @Override
  public MailBookingLiveDao getMailBookingLiveDao() {
    if (_mailBookingLiveDao != null) {
      return _mailBookingLiveDao;
    } else {
      synchronized(this) {
        if(_mailBookingLiveDao == null) {
          _mailBookingLiveDao = new MailBookingLiveDao_Impl(this);
        }
        return _mailBookingLiveDao;
      }
    }
  }
}
