/*
 * Persists ChannelBannersBean objects in CHANNEL_BANNERS_BEAN for greenDAO's AbstractDao.
 * bindValues serialises an entity into statement parameters, and readEntity rebuilds it from a
 * cursor row. Six fields are stored as plain columns. The nested newsInfoBody, a ChannelNewsBean,
 * is flattened into the TEXT column NEWS_INFO_BODY by a ChannelNewsBeanConverter and restored by
 * the same converter on read. Column order is shared by Properties, createTable, the 1-based bind
 * indexes and the read offsets, so these must change together. The Long id is generated by SQLite
 * and written back after insert.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.dao.converter.ChannelNewsBeanConverter;
import com.fensatro.en.common.bean.ChannelNewsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_BANNERS_BEAN".
*/
public class ChannelBannersBeanDao extends AbstractDao<ChannelBannersBean, Long> {

    public static final String TABLENAME = "CHANNEL_BANNERS_BEAN";

    /**
     * Properties of entity ChannelBannersBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at parameter n + 1; Id is the single
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShowChannelUniqueId = new Property(1, String.class, "showChannelUniqueId", false, "SHOW_CHANNEL_UNIQUE_ID");
        public final static Property NewsId = new Property(2, String.class, "newsId", false, "NEWS_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * CreateTime is a primitive long in a NOT NULL column, so it is always written and never
         * comes back null.
         */
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        /**
         * NEWS_INFO_BODY holds the converter's string form, so query conditions on this property
         * compare that text, not ChannelNewsBean fields.
         */
        public final static Property NewsInfoBody = new Property(6, String.class, "newsInfoBody", false, "NEWS_INFO_BODY");
    }

    /**
     * One converter per DAO, shared by both bind overloads and readEntity so the stored text
     * round-trips.
     */
    private final ChannelNewsBeanConverter newsInfoBodyConverter = new ChannelNewsBeanConverter();

    public ChannelBannersBeanDao(DaoConfig config) {
        super(config);
    }

    public ChannelBannersBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second create on the same table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is an AUTOINCREMENT key; all TEXT columns accept NULL, and CREATE_TIME is
        // the only other NOT NULL column.
        String sql = "CREATE TABLE " + constraint + "\"CHANNEL_BANNERS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOW_CHANNEL_UNIQUE_ID\" TEXT ," + // 1: showChannelUniqueId
                "\"NEWS_ID\" TEXT ," + // 2: newsId
                "\"TITLE\" TEXT ," + // 3: title
                "\"IMAGE_URL\" TEXT ," + // 4: imageUrl
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"NEWS_INFO_BODY\" TEXT );"; // 6: newsInfoBody
        // A Database that is an Android SQLiteDatabase runs the SQL through the instrumentation
        // helper, and other implementations run it themselves. The Object cast lets this
        // instanceof compile.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table succeed silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BANNERS_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBannersBean entity) {
        // The statement may still carry the previous entity's values. Clearing first makes every
        // null field skipped below end up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key to SQLite; a non-null id writes that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(2, showChannelUniqueId);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        // CreateTime has ordinal 5, so it is bound at parameter 6 and later read at offset + 5.
        stmt.bindLong(6, entity.getCreateTime());
 
        ChannelNewsBean newsInfoBody = entity.getNewsInfoBody();
        // A null newsInfoBody leaves parameter 7 NULL and never reaches the converter.
        if (newsInfoBody != null) {
            stmt.bindString(7, newsInfoBodyConverter.convertToDatabaseValue(newsInfoBody));
        }
    }

    /**
     * Identical binding for the Android SQLiteStatement path; any change must be mirrored in the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBannersBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(2, showChannelUniqueId);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        ChannelNewsBean newsInfoBody = entity.getNewsInfoBody();
        if (newsInfoBody != null) {
            stmt.bindString(7, newsInfoBodyConverter.convertToDatabaseValue(newsInfoBody));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row, which is nonzero only
        // when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelBannersBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the in-place overload below.
        ChannelBannersBean entity = new ChannelBannersBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelBannersBean entity, int offset) {
        // Nullable columns check isNull first so NULL maps to a null field; the NOT NULL
        // CREATE_TIME is read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShowChannelUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        // Only non-NULL text is handed to the converter, matching the write side, where a null
        // body is never converted.
        entity.setNewsInfoBody(cursor.isNull(offset + 6) ? null : newsInfoBodyConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChannelBannersBean entity, long rowId) {
        // rowId is the key SQLite just assigned. Storing it makes hasKey true, and later updates
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelBannersBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBannersBean entity) {
        // Requires a non-null entity, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class set fields on existing instances, as
        // readEntity(cursor, entity, offset) and updateKeyAfterInsert do.
        return true;
    }
    
}
