/*
 * Maps NotInterestedNews objects to the NOT_INTERESTED_NEWS SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable issue the DDL. bindValues copies an entity's six fields
 * into statement parameters 1 to 6, and readEntity copies a cursor row back starting at a given
 * column offset. The same column order links the Properties ordinals, the CREATE TABLE list, the
 * bind positions and the cursor offsets. The auto-incremented _id is the key, and
 * updateKeyAfterInsert copies it onto the entity after an insert.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.news.newslist.bean.NotInterestedNews;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOT_INTERESTED_NEWS".
*/
public class NotInterestedNewsDao extends AbstractDao<NotInterestedNews, Long> {

    /**
     * Must agree with the table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "NOT_INTERESTED_NEWS";

    /**
     * Properties of entity NotInterestedNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The nullable Long id is the key; left null, it lets SQLite generate one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The four String properties map to nullable TEXT columns, so any of them may be stored
         * and read back as null.
         */
        public final static Property NewsId = new Property(1, String.class, "newsId", false, "NEWS_ID");
        public final static Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ChannelUniqueId = new Property(3, String.class, "channelUniqueId", false, "CHANNEL_UNIQUE_ID");
        public final static Property ShowChannelUniqueId = new Property(4, String.class, "showChannelUniqueId", false, "SHOW_CHANNEL_UNIQUE_ID");
        /**
         * The only primitive field; its column is INTEGER NOT NULL, so it is always bound and read
         * without a null check.
         */
        public final static Property TimeStamp = new Property(5, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public NotInterestedNewsDao(DaoConfig config) {
        super(config);
    }

    public NotInterestedNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An ifNotExists value of true adds IF NOT EXISTS, making repeated calls harmless once the
        // table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"NOT_INTERESTED_NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_ID\" TEXT ," + // 1: newsId
                "\"CHANNEL_NAME\" TEXT ," + // 2: channelName
                "\"CHANNEL_UNIQUE_ID\" TEXT ," + // 3: channelUniqueId
                "\"SHOW_CHANNEL_UNIQUE_ID\" TEXT ," + // 4: showChannelUniqueId
                "\"TIME_STAMP\" INTEGER NOT NULL );"; // 5: timeStamp
        // Casting through Object is needed because SQLiteDatabase is final and does not implement
        // greenDAO's Database, so a plain instanceof would not compile. A match runs the SQL via
        // NBSSQLiteInstrumentation, and anything else runs it through Database.execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite rejects dropping a table that is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOT_INTERESTED_NEWS\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Parameter positions are Property ordinal plus one: _id is 1, NEWS_ID is 2, and TIME_STAMP is
     * 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotInterestedNews entity) {
        // Statements are reused between entities, and null fields are skipped below. Clearing
        // first makes a skipped parameter NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL, and the AUTOINCREMENT primary key receives a new
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(4, channelUniqueId);
        }
 
        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(5, showChannelUniqueId);
        }
        stmt.bindLong(6, entity.getTimeStamp());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotInterestedNews entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(4, channelUniqueId);
        }
 
        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(5, showChannelUniqueId);
        }
        stmt.bindLong(6, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, found at the entity's starting offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotInterestedNews readEntity(Cursor cursor, int offset) {
        NotInterestedNews entity = new NotInterestedNews();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Column index is offset plus ordinal; for example, with offset 2 the showChannelUniqueId
     * comes from cursor column 6. Nullable columns go through isNull so SQL NULL becomes Java
     * null.
     */
    @Override
    public void readEntity(Cursor cursor, NotInterestedNews entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelUniqueId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowChannelUniqueId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.getLong(offset + 5));
     }

    /**
     * SQLite's row id equals the INTEGER PRIMARY KEY value, so storing it on the entity links the
     * object to its new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(NotInterestedNews entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotInterestedNews entity) {
        // Returns null for a null entity. hasKey, by contrast, requires a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotInterestedNews entity) {
        return entity.getId() != null;
    }

    /**
     * Lets AbstractDao run updates on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
