/*
 * Maps NewsChannelBean objects to rows of the NEWS_CHANNEL_BEAN SQLite table through greenDAO's
 * AbstractDao, which prepares the statements and cursors and calls back into this class.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * fields into statement parameters, and readKey and readEntity copy a cursor row back into an
 * entity. One column order is shared by the Properties ordinals, the CREATE TABLE list, the bind
 * positions (ordinal plus one) and the cursor offsets, so all four must change together. The key
 * is the auto-incremented _id, which updateKeyAfterInsert writes back onto the entity after an
 * insert.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.NewsChannelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS_CHANNEL_BEAN".
*/
public class NewsChannelBeanDao extends AbstractDao<NewsChannelBean, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, since those strings
     * spell the name out rather than using this constant.
     */
    public static final String TABLENAME = "NEWS_CHANNEL_BEAN";

    /**
     * Properties of entity NewsChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. It is a nullable Long so that a new entity can carry no id
         * and have SQLite assign one; each ordinal equals the column's position in the CREATE
         * TABLE list and in a cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int-typed properties such as this one map to NOT NULL INTEGER columns, while the String
         * ones map to nullable TEXT columns.
         */
        public final static Property ChannelId = new Property(1, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property UniqueID = new Property(4, String.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property Deleteable = new Property(5, int.class, "deleteable", false, "DELETEABLE");
        public final static Property Dragable = new Property(6, int.class, "dragable", false, "DRAGABLE");
        public final static Property IsNew = new Property(7, int.class, "isNew", false, "IS_NEW");
        public final static Property Subscribed = new Property(8, int.class, "subscribed", false, "SUBSCRIBED");
    }

    public NewsChannelBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands both the config and the session to AbstractDao.
     */
    public NewsChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "NEWS_CHANNEL_BEAN"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"NEWS_CHANNEL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 1: channelId
                "\"CHANNEL_NAME\" TEXT ," + // 2: channelName
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"UNIQUE_ID\" TEXT ," + // 4: uniqueID
                "\"DELETEABLE\" INTEGER NOT NULL ," + // 5: deleteable
                "\"DRAGABLE\" INTEGER NOT NULL ," + // 6: dragable
                "\"IS_NEW\" INTEGER NOT NULL ," + // 7: isNew
                "\"SUBSCRIBED\" INTEGER NOT NULL );"; // 8: subscribed
        // The detour through Object is required because SQLiteDatabase is a final class that does
        // not implement greenDAO's Database interface, so a direct instanceof between them would
        // not compile. The true branch sends the SQL through NBSSQLiteInstrumentation, and the
        // other branch runs it on the Database wrapper.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Bind positions are 1-based, one above the Property ordinal, so _id is parameter 1 and
     * SUBSCRIBED is parameter 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannelBean entity) {
        // AbstractDao reuses compiled statements, and a null field below is simply skipped.
        // Without this clear, a skipped parameter would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column takes
        // a fresh row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, which keeps the NOT NULL INTEGER columns satisfied.
        stmt.bindLong(2, entity.getChannelId());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
        stmt.bindLong(4, entity.getSort());
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(5, uniqueID);
        }
        stmt.bindLong(6, entity.getDeleteable());
        stmt.bindLong(7, entity.getDragable());
        stmt.bindLong(8, entity.getIsNew());
        stmt.bindLong(9, entity.getSubscribed());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against a plain Android
     * SQLiteStatement; the two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannelBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChannelId());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
        stmt.bindLong(4, entity.getSort());
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(5, uniqueID);
        }
        stmt.bindLong(6, entity.getDeleteable());
        stmt.bindLong(7, entity.getDragable());
        stmt.bindLong(8, entity.getIsNew());
        stmt.bindLong(9, entity.getSubscribed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and only the _id
        // column is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsChannelBean readEntity(Cursor cursor, int offset) {
        NewsChannelBean entity = new NewsChannelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads column offset plus ordinal, so with offset 3 the channel name comes from cursor column
     * 5. _id and the TEXT columns are checked with isNull first, while the int columns are NOT
     * NULL in the schema and are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, NewsChannelBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.getInt(offset + 1));
        entity.setChannelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setUniqueID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeleteable(cursor.getInt(offset + 5));
        entity.setDragable(cursor.getInt(offset + 6));
        entity.setIsNew(cursor.getInt(offset + 7));
        entity.setSubscribed(cursor.getInt(offset + 8));
     }

    /**
     * Receives SQLite's row id after an insert, which for an INTEGER PRIMARY KEY column is the _id
     * itself. Setting it on the entity lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(NewsChannelBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsChannelBean entity) {
        // Accepts a null entity and returns null, whereas hasKey below dereferences its argument
        // and throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsChannelBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to perform update operations for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
