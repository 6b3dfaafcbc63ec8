/*
 * Maps UserInfo objects to the 17-column USER_INFO SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable handle the schema. The two bindValues overloads copy every field into
 * statement parameters 1 to 17, and readEntity fills a UserInfo from a cursor row beginning at a
 * given offset. The Properties ordinals, the CREATE TABLE column list, the bind positions (ordinal
 * plus one) and the cursor offsets all follow one order, so adding or moving a field means editing
 * every one of them. The auto-incremented _id is the key, and updateKeyAfterInsert copies it onto
 * the entity after an insert.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.info.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the nullable Long key; a null id lets SQLite assign one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties such as this one become nullable TEXT columns and may round-trip as
         * null.
         */
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        /**
         * The long and int properties (createTime, modifyTime, sex, type) map to INTEGER NOT NULL
         * columns, so they are always stored, with 0 when never set.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property FaceOpenid = new Property(5, String.class, "faceOpenid", false, "FACE_OPENID");
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property NickName = new Property(7, String.class, "nickName", false, "NICK_NAME");
        public final static Property Openid = new Property(8, String.class, "openid", false, "OPENID");
        public final static Property Password = new Property(9, String.class, "password", false, "PASSWORD");
        public final static Property PhotoUrl = new Property(10, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property Sex = new Property(12, int.class, "sex", false, "SEX");
        public final static Property TwOpenid = new Property(13, String.class, "twOpenid", false, "TW_OPENID");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        /**
         * The highest ordinal, 16, which corresponds to bind position 17 and to cursor column
         * offset plus 16.
         */
        public final static Property AccessToken = new Property(16, String.class, "accessToken", false, "ACCESS_TOKEN");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Adding a column here requires a matching Property, bind call and cursor read at the same
        // position. With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS.
        String sql = "CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY\" TEXT ," + // 1: city
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"EMAIL\" TEXT ," + // 4: email
                "\"FACE_OPENID\" TEXT ," + // 5: faceOpenid
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 6: modifyTime
                "\"NICK_NAME\" TEXT ," + // 7: nickName
                "\"OPENID\" TEXT ," + // 8: openid
                "\"PASSWORD\" TEXT ," + // 9: password
                "\"PHOTO_URL\" TEXT ," + // 10: photoUrl
                "\"PROVINCE\" TEXT ," + // 11: province
                "\"SEX\" INTEGER NOT NULL ," + // 12: sex
                "\"TW_OPENID\" TEXT ," + // 13: twOpenid
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"USER_ID\" TEXT ," + // 15: userId
                "\"ACCESS_TOKEN\" TEXT );"; // 16: accessToken
        // SQLiteDatabase is final and does not implement greenDAO's Database, so the instanceof
        // compiles only with the cast through Object. A match runs the SQL through
        // NBSSQLiteInstrumentation, and otherwise Database.execSQL runs it.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Each field goes to position ordinal plus one; for example, email (ordinal 4) is parameter 5
     * and accessToken (ordinal 16) is parameter 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused across entities, and each null String field below is skipped.
        // Clearing first turns those skipped parameters into NULL instead of leaving another
        // user's values in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key column receives a new row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
        // Primitive fields are bound without a null check because they cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(4, entity.getCreateTime());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String faceOpenid = entity.getFaceOpenid();
        if (faceOpenid != null) {
            stmt.bindString(6, faceOpenid);
        }
        stmt.bindLong(7, entity.getModifyTime());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(9, openid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(11, photoUrl);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        // sex and type are ints bound as longs, which widens them losslessly into the INTEGER
        // columns.
        stmt.bindLong(13, entity.getSex());
 
        String twOpenid = entity.getTwOpenid();
        if (twOpenid != null) {
            stmt.bindString(14, twOpenid);
        }
        stmt.bindLong(15, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(17, accessToken);
        }
    }

    /**
     * Repeats the DatabaseStatement binding for Android's SQLiteStatement; both must list the same
     * 17 positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
        stmt.bindLong(4, entity.getCreateTime());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String faceOpenid = entity.getFaceOpenid();
        if (faceOpenid != null) {
            stmt.bindString(6, faceOpenid);
        }
        stmt.bindLong(7, entity.getModifyTime());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(9, openid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(11, photoUrl);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        stmt.bindLong(13, entity.getSex());
 
        String twOpenid = entity.getTwOpenid();
        if (twOpenid != null) {
            stmt.bindString(14, twOpenid);
        }
        stmt.bindLong(15, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(17, accessToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the entity's starting offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Each value comes from cursor column offset plus its ordinal; with offset 0, nickName is
     * column 7 and accessToken is column 16, and with offset 5 they move to 12 and 21. String
     * columns and _id are null-checked, while the NOT NULL numeric columns are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The two time columns are read with getLong and the sex and type columns with getInt,
        // matching the Java field types.
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFaceOpenid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
        entity.setNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpenid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhotoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSex(cursor.getInt(offset + 12));
        entity.setTwOpenid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAccessToken(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /**
     * SQLite's insert row id is the INTEGER PRIMARY KEY value, so it is copied onto the entity to
     * tie it to the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and fails
        // on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    /**
     * true permits AbstractDao update operations on UserInfo rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
