/*
 * Maps AdvDataBean objects to and from the ADV_DATA_BEAN SQLite table for greenDAO. Thirteen
 * columns are declared in one fixed order, and that order is shared by the Properties ordinals,
 * the CREATE TABLE statement, the statement bind slots (ordinal plus one) and the cursor offsets
 * used when reading, so a column added or moved must change all four together. The nullable local
 * row id in column _id is the key: it is unset before insert, filled from the SQLite row id
 * afterwards and read back from column 0. Table creation and dropping send plain SQLiteDatabase
 * instances through NBSSQLiteInstrumentation and other Database implementations straight to
 * execSQL.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.app.main.adv.AdvDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADV_DATA_BEAN".
*/
public class AdvDataBeanDao extends AbstractDao<AdvDataBean, Long> {

    /**
     * Matches the quoted table name inside createTable and dropTable; all three must change
     * together.
     */
    public static final String TABLENAME = "ADV_DATA_BEAN";

    /**
     * Properties of entity AdvDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; only LocalId is the primary key, and its column is _id rather than a name derived
         * from the field.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * Id is a separate nullable text column named ID, not the primary key.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property LastTime = new Property(2, int.class, "lastTime", false, "LAST_TIME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property DataStatus = new Property(4, int.class, "dataStatus", false, "DATA_STATUS");
        public final static Property IsPicDownloaded = new Property(5, boolean.class, "IsPicDownloaded", false, "IS_PIC_DOWNLOADED");
        public final static Property ToUrl = new Property(6, String.class, "toUrl", false, "TO_URL");
        public final static Property NewsId = new Property(7, String.class, "newsId", false, "NEWS_ID");
        public final static Property IsTopic = new Property(8, int.class, "isTopic", false, "IS_TOPIC");
        public final static Property TopicUniqueId = new Property(9, String.class, "topicUniqueId", false, "TOPIC_UNIQUE_ID");
        public final static Property DataMode = new Property(10, int.class, "dataMode", false, "DATA_MODE");
        public final static Property ChannelUniqueId = new Property(11, String.class, "channelUniqueId", false, "CHANNEL_UNIQUE_ID");
        public final static Property IsOneBeltOneRoad = new Property(12, int.class, "isOneBeltOneRoad", false, "IS_ONE_BELT_ONE_ROAD");
    }


    public AdvDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AdvDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement against an existing table leaves it
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (int and boolean) get NOT NULL columns while String and Long fields
        // stay nullable, matching how readEntity null-checks only the object columns;
        // AUTOINCREMENT on _id keeps SQLite from reusing row ids of deleted rows.
        String sql = "CREATE TABLE " + constraint + "\"ADV_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" TEXT," + // 1: id
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 2: lastTime
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"DATA_STATUS\" INTEGER NOT NULL ," + // 4: dataStatus
                "\"IS_PIC_DOWNLOADED\" INTEGER NOT NULL ," + // 5: IsPicDownloaded
                "\"TO_URL\" TEXT," + // 6: toUrl
                "\"NEWS_ID\" TEXT," + // 7: newsId
                "\"IS_TOPIC\" INTEGER NOT NULL ," + // 8: isTopic
                "\"TOPIC_UNIQUE_ID\" TEXT," + // 9: topicUniqueId
                "\"DATA_MODE\" INTEGER NOT NULL ," + // 10: dataMode
                "\"CHANNEL_UNIQUE_ID\" TEXT," + // 11: channelUniqueId
                "\"IS_ONE_BELT_ONE_ROAD\" INTEGER NOT NULL );"; // 12: isOneBeltOneRoad
        // The cast through Object lets this instanceof compile although Database and
        // SQLiteDatabase are unrelated types; it is true only when the Database object is itself a
        // SQLiteDatabase.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "ADV_DATA_BEAN".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADV_DATA_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvDataBean entity) {
        // Clearing first matters because null String and Long fields are skipped rather than
        // bound, so a reused statement would otherwise keep the previous entity's value in that
        // slot; cleared slots insert as NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // When localId is null slot 1 stays NULL and SQLite assigns the row id on insert.
            stmt.bindLong(1, localId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Bind slots are ordinal plus one, e.g. lastTime with ordinal 2 binds to slot 3.
        stmt.bindLong(3, entity.getLastTime());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        stmt.bindLong(5, entity.getDataStatus());
        // The boolean is stored as 1 or 0.
        stmt.bindLong(6, entity.getIsPicDownloaded() ? 1L: 0L);
 
        String toUrl = entity.getToUrl();
        if (toUrl != null) {
            stmt.bindString(7, toUrl);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
        stmt.bindLong(9, entity.getIsTopic());
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(10, topicUniqueId);
        }
        stmt.bindLong(11, entity.getDataMode());
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(12, channelUniqueId);
        }
        // Slot 13 is the last of the thirteen columns.
        stmt.bindLong(13, entity.getIsOneBeltOneRoad());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvDataBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two bodies must stay identical when columns change.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getLastTime());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        stmt.bindLong(5, entity.getDataStatus());
        stmt.bindLong(6, entity.getIsPicDownloaded() ? 1L: 0L);
 
        String toUrl = entity.getToUrl();
        if (toUrl != null) {
            stmt.bindString(7, toUrl);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
        stmt.bindLong(9, entity.getIsTopic());
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(10, topicUniqueId);
        }
        stmt.bindLong(11, entity.getDataMode());
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(12, channelUniqueId);
        }
        stmt.bindLong(13, entity.getIsOneBeltOneRoad());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 relative to offset is _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdvDataBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which is the column order;
        // offset shifts every read, e.g. with offset 0 isTopic comes from cursor column 8.
        AdvDataBean entity = new AdvDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // lastTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.getInt(offset + 4), // dataStatus
            cursor.getShort(offset + 5) != 0, // IsPicDownloaded
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newsId
            cursor.getInt(offset + 8), // isTopic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // topicUniqueId
            cursor.getInt(offset + 10), // dataMode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // channelUniqueId
            cursor.getInt(offset + 12) // isOneBeltOneRoad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvDataBean entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor-based readEntity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastTime(cursor.getInt(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataStatus(cursor.getInt(offset + 4));
        entity.setIsPicDownloaded(cursor.getShort(offset + 5) != 0);
        entity.setToUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNewsId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsTopic(cursor.getInt(offset + 8));
        entity.setTopicUniqueId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDataMode(cursor.getInt(offset + 10));
        entity.setChannelUniqueId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsOneBeltOneRoad(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdvDataBean entity, long rowId) {
        // Copies the SQLite row id into localId so the entity carries its key after insert, e.g.
        // the first row inserted into an empty table gets 1.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdvDataBean entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one not yet inserted.
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdvDataBean entity) {
        // Unlike getKey this dereferences entity, so it expects a non-null argument.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, which matches the setters used by
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
