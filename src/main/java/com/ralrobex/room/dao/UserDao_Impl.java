/*
 * Stores and loads user records in the SQLite table `user_db` through Room, mapping every column
 * of that table to a field of `UserEntity`. The constructor builds three statement adapters, one
 * each for insert, delete and update, and keeps them for the life of the DAO. The write methods
 * wrap an adapter call in a transaction on the shared `RoomDatabase`. The read methods run a
 * `SELECT`, look up column positions once, then copy each cursor row into a new entity. Every read
 * releases its cursor and pooled query in a `finally` block, so a failed read still frees them.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements `UserDao` against one `RoomDatabase`. The three adapter fields are final and built
 * only in the constructor, so each instance reuses the same SQL text for its whole lifetime.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * Database handle shared by every method here. It opens and ends transactions, runs queries, and
   * is passed to each adapter so the adapters can compile their statements against it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one or more `UserEntity` objects into rows with the `INSERT OR ABORT` statement below.
   * `insertAll` uses it.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Removes rows keyed by `ids` alone. `delete` uses it, and no other entity field affects which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  /**
   * Rewrites every column of the row whose `ids` matches the entity. It reuses the same base
   * adapter type as delete, with a different query and binder. `updateUsers` uses it.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Each adapter pairs a query string with a `bind` method, and the bind indexes must match the
   * placeholder order in that string exactly. Reordering a column in one without the other puts
   * values into the wrong columns without any error.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holds the insert statement text and the binder that fills its 31 placeholders from one
    // entity.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an `ids` of 0 into NULL and passes any other value through. An
        // entity with ids 0 is therefore inserted with a NULL key, and ids 7 is inserted as 7.
        // With `OR ABORT`, a constraint conflict aborts the statement and raises an exception
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `user_db` (`ids`,`id`,`phone`,`status`,`userType`,`certCode`,`email`,`userName`,`address`,`birthday`,`city`,`county`,`creatorId`,`deviceId`,`headPhotoUrl`,`introduction`,`lastLoginTime`,`province`,`sex`,`sign`,`source`,`qq_binding`,`wechat_binding`,`weibo_binding`,`facebook_binding`,`twitter_binding`,`google_binding`,`tenancy`,`user_agent`,`os`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list above: 1 is `ids`, 2 is `id`, and 31
      // is `region`.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Bound without a null check. The read methods load it back with `getInt`, and 0 here
        // becomes NULL through the `nullif` in the query.
        stmt.bindLong(1, value.ids);
        // The entity field `uid` is stored in the column named `id`. The read methods map `id`
        // back to `uid`, so this pairing must be kept in both places.
        stmt.bindLong(2, value.uid);
        // Reference-typed fields bind SQL NULL when the field is null and the value otherwise.
        // This pattern repeats for every nullable column below, so a null field becomes a NULL
        // column rather than an empty string.
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        // `status` is bound as an integer with `bindLong`. The read methods restore it with
        // `getInt`, or with null if the column is NULL.
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status);
        }
        // `userType` follows the same nullable-integer rule as `status`.
        if (value.userType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.userType);
        }
        if (value.certCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.certCode);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        if (value.address == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.address);
        }
        // `birthday` is stored as text, so it goes into the column unchanged with no date
        // conversion.
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.county == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.county);
        }
        // `creatorId` is bound with no null check, in the same way as `ids` and `uid`. The read
        // methods load it with `getInt`.
        stmt.bindLong(13, value.creatorId);
        if (value.deviceId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deviceId);
        }
        if (value.headPhotoUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.headPhotoUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.introduction);
        }
        // `lastLoginTime` is bound as a string, like `birthday`, so its format is whatever the
        // caller put in the field.
        if (value.lastLoginTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastLoginTime);
        }
        if (value.province == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.province);
        }
        if (value.sex == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sex);
        }
        if (value.sign == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sign);
        }
        if (value.source == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.source);
        }
        // The six `*_binding` columns, placeholders 22 to 27, are plain nullable strings bound one
        // after another in this fixed order.
        if (value.qq_binding == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.qq_binding);
        }
        if (value.wechat_binding == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.wechat_binding);
        }
        if (value.weibo_binding == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.weibo_binding);
        }
        if (value.facebook_binding == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook_binding);
        }
        if (value.twitter_binding == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter_binding);
        }
        if (value.google_binding == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.google_binding);
        }
        // Placeholders 28 to 31 (`tenancy`, `user_agent`, `os`, `region`) finish the list.
        // Placeholder 31 must stay last to match the column list.
        if (value.tenancy == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tenancy);
        }
        if (value.user_agent == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.user_agent);
        }
        if (value.os == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.os);
        }
        if (value.region == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.region);
        }
      }
    };
    // Binds only the key. An entity whose other fields differ from the stored row still deletes
    // that row, as long as `ids` matches.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given `ids`, the statement affects zero rows and raises no error.
        return "DELETE FROM `user_db` WHERE `ids` = ?";
      }

      // The single placeholder takes the entity's `ids`.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.ids);
      }
    };
    // Its binder fills all 31 column values and then the key a second time for the `WHERE` clause,
    // 32 placeholders in total.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // `ids` is also in the `SET` list. Because placeholder 1 and placeholder 32 both take
        // `value.ids`, the key is rewritten to its own value and a row never moves to another key.
        // `OR ABORT` makes a constraint conflict raise an exception.
        return "UPDATE OR ABORT `user_db` SET `ids` = ?,`id` = ?,`phone` = ?,`status` = ?,`userType` = ?,`certCode` = ?,`email` = ?,`userName` = ?,`address` = ?,`birthday` = ?,`city` = ?,`county` = ?,`creatorId` = ?,`deviceId` = ?,`headPhotoUrl` = ?,`introduction` = ?,`lastLoginTime` = ?,`province` = ?,`sex` = ?,`sign` = ?,`source` = ?,`qq_binding` = ?,`wechat_binding` = ?,`weibo_binding` = ?,`facebook_binding` = ?,`twitter_binding` = ?,`google_binding` = ?,`tenancy` = ?,`user_agent` = ?,`os` = ?,`region` = ? WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Placeholders 1 to 31 use the same order and null handling as the insert binder, so
        // changes to one binder must be copied to the other.
        stmt.bindLong(1, value.ids);
        stmt.bindLong(2, value.uid);
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status);
        }
        if (value.userType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.userType);
        }
        if (value.certCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.certCode);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        if (value.address == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.address);
        }
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.county == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.county);
        }
        stmt.bindLong(13, value.creatorId);
        if (value.deviceId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deviceId);
        }
        if (value.headPhotoUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.headPhotoUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.introduction);
        }
        if (value.lastLoginTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastLoginTime);
        }
        if (value.province == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.province);
        }
        if (value.sex == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sex);
        }
        if (value.sign == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sign);
        }
        if (value.source == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.source);
        }
        if (value.qq_binding == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.qq_binding);
        }
        if (value.wechat_binding == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.wechat_binding);
        }
        if (value.weibo_binding == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.weibo_binding);
        }
        if (value.facebook_binding == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook_binding);
        }
        if (value.twitter_binding == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter_binding);
        }
        if (value.google_binding == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.google_binding);
        }
        if (value.tenancy == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tenancy);
        }
        if (value.user_agent == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.user_agent);
        }
        if (value.os == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.os);
        }
        if (value.region == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.region);
        }
        // Placeholder 32 is the `WHERE ids = ?` value. If it were left out, the statement would
        // run with that parameter unbound.
        stmt.bindLong(32, value.ids);
      }
    };
  }

  /**
   * Inserts all given entities in one transaction. If any insert throws,
   * `setTransactionSuccessful` is skipped and `endTransaction` rolls back every row from this
   * call. Either all rows are inserted or none are.
   */
  @Override
  public void insertAll(UserEntity... userEntities) {
    // Checks that this blocking call is not made from inside a suspending Room transaction, before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert once per array element with the adapter's statement. The new row ids are
      // not returned. An empty varargs call inserts nothing and commits an empty transaction.
      __insertionAdapterOfUserEntity.insert(userEntities);
      // Marks the transaction for commit. It is reached only when every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed. It commits if marked
      // successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the one row whose `ids` equals `user.ids`, inside its own transaction. The
   * affected-row count from `handle` is discarded, so callers cannot tell whether a row existed.
   */
  @Override
  public void delete(UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's `ids` and executes the statement once.
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of `user_db` as a new list. The query has no `ORDER BY`, so callers must not
   * rely on row order. An empty table gives an empty list, never null.
   */
  @Override
  public List<UserEntity> getAll() {
    final String _sql = "SELECT * FROM user_db";
    // Takes a query object from Room's shared pool with zero bind arguments. It is returned to the
    // pool in the `finally` block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` argument leaves the cursor as returned without copying it, and the null argument
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the row loop, not once per row. Because
      // the query is `SELECT *`, renaming or dropping any of these columns makes this lookup throw
      // before any row is read.
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      // The `id` column fills the `uid` field, matching the binders.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfCertCode = CursorUtil.getColumnIndexOrThrow(_cursor, "certCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfHeadPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headPhotoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQqBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "qq_binding");
      final int _cursorIndexOfWechatBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_binding");
      final int _cursorIndexOfWeiboBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "weibo_binding");
      final int _cursorIndexOfFacebookBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_binding");
      final int _cursorIndexOfTwitterBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_binding");
      final int _cursorIndexOfGoogleBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "google_binding");
      final int _cursorIndexOfTenancy = CursorUtil.getColumnIndexOrThrow(_cursor, "tenancy");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // Pre-sizes the list to the cursor's row count. With 12 rows, the backing array is allocated
      // once for 12 entries.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      // Each pass builds one fresh entity from the current row, so the entities in the result
      // share no state.
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        // `ids`, `uid` and `creatorId` are read without an `isNull` check, so a NULL in those
        // columns is not kept as null on the entity.
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        // Nullable columns are checked with `isNull` first, so a NULL in the database becomes null
        // on the entity rather than a converted default.
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        // `status` and `userType` are read as integers only when non-NULL, matching how the
        // binders wrote them.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item.userType = null;
        } else {
          _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfCertCode)) {
          _item.certCode = null;
        } else {
          _item.certCode = _cursor.getString(_cursorIndexOfCertCode);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _item.birthday = null;
        } else {
          _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _item.county = null;
        } else {
          _item.county = _cursor.getString(_cursorIndexOfCounty);
        }
        // No null check, matching the unconditional `bindLong` for this column.
        _item.creatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfHeadPhotoUrl)) {
          _item.headPhotoUrl = null;
        } else {
          _item.headPhotoUrl = _cursor.getString(_cursorIndexOfHeadPhotoUrl);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _item.province = null;
        } else {
          _item.province = _cursor.getString(_cursorIndexOfProvince);
        }
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _item.sex = null;
        } else {
          _item.sex = _cursor.getString(_cursorIndexOfSex);
        }
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _item.sign = null;
        } else {
          _item.sign = _cursor.getString(_cursorIndexOfSign);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQqBinding)) {
          _item.qq_binding = null;
        } else {
          _item.qq_binding = _cursor.getString(_cursorIndexOfQqBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWechatBinding)) {
          _item.wechat_binding = null;
        } else {
          _item.wechat_binding = _cursor.getString(_cursorIndexOfWechatBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWeiboBinding)) {
          _item.weibo_binding = null;
        } else {
          _item.weibo_binding = _cursor.getString(_cursorIndexOfWeiboBinding);
        }
        if (_cursor.isNull(_cursorIndexOfFacebookBinding)) {
          _item.facebook_binding = null;
        } else {
          _item.facebook_binding = _cursor.getString(_cursorIndexOfFacebookBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTwitterBinding)) {
          _item.twitter_binding = null;
        } else {
          _item.twitter_binding = _cursor.getString(_cursorIndexOfTwitterBinding);
        }
        if (_cursor.isNull(_cursorIndexOfGoogleBinding)) {
          _item.google_binding = null;
        } else {
          _item.google_binding = _cursor.getString(_cursorIndexOfGoogleBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTenancy)) {
          _item.tenancy = null;
        } else {
          _item.tenancy = _cursor.getString(_cursorIndexOfTenancy);
        }
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _item.user_agent = null;
        } else {
          _item.user_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _item.os = null;
        } else {
          _item.os = _cursor.getString(_cursorIndexOfOs);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item.region = null;
        } else {
          _item.region = _cursor.getString(_cursorIndexOfRegion);
        }
        // Adds the row to the list in cursor order.
        _result.add(_item);
      }
      // The `finally` block still runs after this return, so the cursor and the pooled query are
      // freed before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run even if a
      // column lookup or a row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the rows whose `ids` appear in the given array. One placeholder is added per element.
   * For `{3, 5, 9}` the SQL is `SELECT * FROM user_db WHERE ids IN (?,?,?)`, and the values 3, 5
   * and 9 are bound to parameters 1, 2 and 3. A null array throws at `ids.length`.
   */
  @Override
  public List<UserEntity> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_db WHERE ids IN (");
    final int _inputSize = ids.length;
    // Writes `_inputSize` comma-separated `?` marks, so the SQL text changes with the array
    // length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count of bind arguments equals the number of ids, since the query has no other
    // parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameters are 1-based, so binding starts at 1 and increases by one per element.
    int _argIndex = 1;
    // Duplicate ids each get a placeholder, but `IN` is a membership test, so a matching row still
    // appears only once in the result.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after every placeholder is bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfCertCode = CursorUtil.getColumnIndexOrThrow(_cursor, "certCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfHeadPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headPhotoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQqBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "qq_binding");
      final int _cursorIndexOfWechatBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_binding");
      final int _cursorIndexOfWeiboBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "weibo_binding");
      final int _cursorIndexOfFacebookBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_binding");
      final int _cursorIndexOfTwitterBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_binding");
      final int _cursorIndexOfGoogleBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "google_binding");
      final int _cursorIndexOfTenancy = CursorUtil.getColumnIndexOrThrow(_cursor, "tenancy");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // Results come in the order SQLite returns them, not in the order of the input array. Ids
      // with no matching row are skipped.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item_1;
        _item_1 = new UserEntity();
        // Rows are mapped with the same column rules as in `getAll`, so any mapping change must be
        // made in all three read methods.
        _item_1.ids = _cursor.getInt(_cursorIndexOfIds);
        _item_1.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item_1.phone = null;
        } else {
          _item_1.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item_1.status = null;
        } else {
          _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item_1.userType = null;
        } else {
          _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfCertCode)) {
          _item_1.certCode = null;
        } else {
          _item_1.certCode = _cursor.getString(_cursorIndexOfCertCode);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item_1.email = null;
        } else {
          _item_1.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item_1.userName = null;
        } else {
          _item_1.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item_1.address = null;
        } else {
          _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _item_1.birthday = null;
        } else {
          _item_1.birthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item_1.city = null;
        } else {
          _item_1.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _item_1.county = null;
        } else {
          _item_1.county = _cursor.getString(_cursorIndexOfCounty);
        }
        _item_1.creatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item_1.deviceId = null;
        } else {
          _item_1.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfHeadPhotoUrl)) {
          _item_1.headPhotoUrl = null;
        } else {
          _item_1.headPhotoUrl = _cursor.getString(_cursorIndexOfHeadPhotoUrl);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item_1.introduction = null;
        } else {
          _item_1.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item_1.lastLoginTime = null;
        } else {
          _item_1.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _item_1.province = null;
        } else {
          _item_1.province = _cursor.getString(_cursorIndexOfProvince);
        }
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _item_1.sex = null;
        } else {
          _item_1.sex = _cursor.getString(_cursorIndexOfSex);
        }
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _item_1.sign = null;
        } else {
          _item_1.sign = _cursor.getString(_cursorIndexOfSign);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item_1.source = null;
        } else {
          _item_1.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQqBinding)) {
          _item_1.qq_binding = null;
        } else {
          _item_1.qq_binding = _cursor.getString(_cursorIndexOfQqBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWechatBinding)) {
          _item_1.wechat_binding = null;
        } else {
          _item_1.wechat_binding = _cursor.getString(_cursorIndexOfWechatBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWeiboBinding)) {
          _item_1.weibo_binding = null;
        } else {
          _item_1.weibo_binding = _cursor.getString(_cursorIndexOfWeiboBinding);
        }
        if (_cursor.isNull(_cursorIndexOfFacebookBinding)) {
          _item_1.facebook_binding = null;
        } else {
          _item_1.facebook_binding = _cursor.getString(_cursorIndexOfFacebookBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTwitterBinding)) {
          _item_1.twitter_binding = null;
        } else {
          _item_1.twitter_binding = _cursor.getString(_cursorIndexOfTwitterBinding);
        }
        if (_cursor.isNull(_cursorIndexOfGoogleBinding)) {
          _item_1.google_binding = null;
        } else {
          _item_1.google_binding = _cursor.getString(_cursorIndexOfGoogleBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTenancy)) {
          _item_1.tenancy = null;
        } else {
          _item_1.tenancy = _cursor.getString(_cursorIndexOfTenancy);
        }
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _item_1.user_agent = null;
        } else {
          _item_1.user_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _item_1.os = null;
        } else {
          _item_1.os = _cursor.getString(_cursorIndexOfOs);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item_1.region = null;
        } else {
          _item_1.region = _cursor.getString(_cursorIndexOfRegion);
        }
        // Only rows that matched the `IN` list reach this list.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Always frees the cursor and the pooled query, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as `getAll` and fills an array instead of a list. An empty table gives a
   * zero-length array.
   */
  @Override
  public UserEntity[] loadAllUsers() {
    final String _sql = "SELECT * FROM user_db";
    // Pooled query with no arguments, released in the `finally` block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfCertCode = CursorUtil.getColumnIndexOrThrow(_cursor, "certCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfHeadPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headPhotoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQqBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "qq_binding");
      final int _cursorIndexOfWechatBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_binding");
      final int _cursorIndexOfWeiboBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "weibo_binding");
      final int _cursorIndexOfFacebookBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_binding");
      final int _cursorIndexOfTwitterBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_binding");
      final int _cursorIndexOfGoogleBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "google_binding");
      final int _cursorIndexOfTenancy = CursorUtil.getColumnIndexOrThrow(_cursor, "tenancy");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The array is sized from `getCount` before the loop, and `_index` fills it from slot 0.
      // With 4 rows, slots 0 to 3 are each written exactly once.
      final UserEntity[] _result = new UserEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        // Same unchecked integer reads for `ids`, `uid` and `creatorId` as in the other read
        // methods.
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item.userType = null;
        } else {
          _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfCertCode)) {
          _item.certCode = null;
        } else {
          _item.certCode = _cursor.getString(_cursorIndexOfCertCode);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _item.birthday = null;
        } else {
          _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _item.county = null;
        } else {
          _item.county = _cursor.getString(_cursorIndexOfCounty);
        }
        _item.creatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfHeadPhotoUrl)) {
          _item.headPhotoUrl = null;
        } else {
          _item.headPhotoUrl = _cursor.getString(_cursorIndexOfHeadPhotoUrl);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _item.province = null;
        } else {
          _item.province = _cursor.getString(_cursorIndexOfProvince);
        }
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _item.sex = null;
        } else {
          _item.sex = _cursor.getString(_cursorIndexOfSex);
        }
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _item.sign = null;
        } else {
          _item.sign = _cursor.getString(_cursorIndexOfSign);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQqBinding)) {
          _item.qq_binding = null;
        } else {
          _item.qq_binding = _cursor.getString(_cursorIndexOfQqBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWechatBinding)) {
          _item.wechat_binding = null;
        } else {
          _item.wechat_binding = _cursor.getString(_cursorIndexOfWechatBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWeiboBinding)) {
          _item.weibo_binding = null;
        } else {
          _item.weibo_binding = _cursor.getString(_cursorIndexOfWeiboBinding);
        }
        if (_cursor.isNull(_cursorIndexOfFacebookBinding)) {
          _item.facebook_binding = null;
        } else {
          _item.facebook_binding = _cursor.getString(_cursorIndexOfFacebookBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTwitterBinding)) {
          _item.twitter_binding = null;
        } else {
          _item.twitter_binding = _cursor.getString(_cursorIndexOfTwitterBinding);
        }
        if (_cursor.isNull(_cursorIndexOfGoogleBinding)) {
          _item.google_binding = null;
        } else {
          _item.google_binding = _cursor.getString(_cursorIndexOfGoogleBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTenancy)) {
          _item.tenancy = null;
        } else {
          _item.tenancy = _cursor.getString(_cursorIndexOfTenancy);
        }
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _item.user_agent = null;
        } else {
          _item.user_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _item.os = null;
        } else {
          _item.os = _cursor.getString(_cursorIndexOfOs);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item.region = null;
        } else {
          _item.region = _cursor.getString(_cursorIndexOfRegion);
        }
        // `_index` goes up once per row, so it never passes the array length taken from
        // `getCount`.
        _result[_index] = _item;
        _index ++;
      }
      // Every slot is filled by this point, and the `finally` cleanup runs before the array
      // reaches the caller.
      return _result;
    } finally {
      // The cursor closes before the statement goes back to the pool, on both normal and
      // exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates each given entity in one transaction, matching rows by `ids`. Entities whose `ids`
   * match no row change nothing. The affected-row counts are discarded. A failure in any update
   * rolls back all updates from this call.
   */
  @Override
  public void updateUsers(UserEntity... userEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the update statement once per element with that element's bound values. An empty
      // varargs call runs it zero times.
      __updateAdapterOfUserEntity.handleMultiple(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction: it commits after a successful run and rolls back if
      // `handleMultiple` threw.
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every `UserEntity` field is bound and read with the cursor's own
   * string and integer calls, so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
