/*
 * Maps SortNewsChannelBean objects to rows of the SORT_NEWS_CHANNEL_BEAN SQLite table through
 * greenDAO's AbstractDao. The static createTable and dropTable build DDL text and run it, while
 * bindValues writes an entity's eleven fields into statement slots 1 to 11 and readEntity reads
 * them back from cursor columns offset+0 to offset+10. The column order must agree everywhere: the
 * Property ordinals, the CREATE TABLE column list, the bind positions and the cursor offsets.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity, so hasKey and
 * getKey then report it.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.SortNewsChannelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SORT_NEWS_CHANNEL_BEAN".
*/
public class SortNewsChannelBeanDao extends AbstractDao<SortNewsChannelBean, Long> {

    /**
     * Must match the quoted table name inside the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SORT_NEWS_CHANNEL_BEAN";

    /**
     * Properties of entity SortNewsChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, equal to its cursor offset in readEntity;
         * "id" is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property IsEnable = new Property(3, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property Sort = new Property(4, int.class, "sort", false, "SORT");
        public final static Property UniqueID = new Property(5, String.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property UserSort = new Property(6, int.class, "userSort", false, "USER_SORT");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property Deleteable = new Property(7, boolean.class, "deleteable", false, "DELETEABLE");
        public final static Property Dragable = new Property(8, boolean.class, "dragable", false, "DRAGABLE");
        public final static Property IsNew = new Property(9, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsSelect = new Property(10, boolean.class, "isSelect", false, "IS_SELECT");
    }


    public SortNewsChannelBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the config; the other constructor passes only the config.
     */
    public SortNewsChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS", so running it on an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        // AUTOINCREMENT on the INTEGER primary key lets SQLite assign _id when the insert leaves
        // slot 1 unbound.
        builder.append("CREATE TABLE ").append(constraint).append("\"SORT_NEWS_CHANNEL_BEAN\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        builder.append("\"CHANNEL_ID\" INTEGER NOT NULL ,");
        // Only CHANNEL_NAME and UNIQUE_ID allow NULL, matching the two String fields; every other
        // column is NOT NULL because it holds a primitive.
        builder.append("\"CHANNEL_NAME\" TEXT,");
        builder.append("\"IS_ENABLE\" INTEGER NOT NULL ,");
        builder.append("\"SORT\" INTEGER NOT NULL ,");
        builder.append("\"UNIQUE_ID\" TEXT,");
        builder.append("\"USER_SORT\" INTEGER NOT NULL ,");
        builder.append("\"DELETEABLE\" INTEGER NOT NULL ,");
        builder.append("\"DRAGABLE\" INTEGER NOT NULL ,");
        builder.append("\"IS_NEW\" INTEGER NOT NULL ,");
        builder.append("\"IS_SELECT\" INTEGER NOT NULL );"); // isSelect
        String sql = builder.toString();
        // Database is cast through Object to test whether it is a plain SQLiteDatabase; if so the
        // SQL goes through NBSSQLiteInstrumentation.execSQL, otherwise through Database.execSQL.
        if (!((Object) db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        // With ifExists true the SQL reads "DROP TABLE IF EXISTS", so dropping a missing table
        // does not fail.
        builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"SORT_NEWS_CHANNEL_BEAN\"");
        String sql = builder.toString();

        if (!((Object) db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SortNewsChannelBean entity) {
        // Statements are reused, and null fields skip their bind; clearing first makes a skipped
        // slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so on insert SQLite picks the new _id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChannelId());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
        stmt.bindLong(4, entity.getIsEnable());
        stmt.bindLong(5, entity.getSort());
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(6, uniqueID);
        }
        stmt.bindLong(7, entity.getUserSort());
        // Booleans become longs, for example deleteable true binds 1 and false binds 0.
        stmt.bindLong(8, entity.getDeleteable() ? 1L: 0L);
        stmt.bindLong(9, entity.getDragable() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SortNewsChannelBean entity) {
        // Same slot order as the DatabaseStatement variant above; both overloads must change
        // together.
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
        stmt.bindLong(4, entity.getIsEnable());
        stmt.bindLong(5, entity.getSort());
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(6, uniqueID);
        }
        stmt.bindLong(7, entity.getUserSort());
        stmt.bindLong(8, entity.getDeleteable() ? 1L: 0L);
        stmt.bindLong(9, entity.getDragable() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SortNewsChannelBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, with offsets 0 to 10 matching the
        // Property ordinals.
        SortNewsChannelBean entity = new SortNewsChannelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelName
            cursor.getInt(offset + 3), // isEnable
            cursor.getInt(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uniqueID
            cursor.getInt(offset + 6), // userSort
            cursor.getShort(offset + 7) != 0, // deleteable
            cursor.getShort(offset + 8) != 0, // dragable
            cursor.getShort(offset + 9) != 0, // isNew
            cursor.getShort(offset + 10) != 0 // isSelect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SortNewsChannelBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.getInt(offset + 1));
        entity.setChannelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEnable(cursor.getInt(offset + 3));
        entity.setSort(cursor.getInt(offset + 4));
        entity.setUniqueID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserSort(cursor.getInt(offset + 6));
        // Any non-zero stored value reads as true, for example 2 gives true and 0 gives false.
        entity.setDeleteable(cursor.getShort(offset + 7) != 0);
        entity.setDragable(cursor.getShort(offset + 8) != 0);
        entity.setIsNew(cursor.getShort(offset + 9) != 0);
        entity.setIsSelect(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SortNewsChannelBean entity, long rowId) {
        // The insert's rowId becomes the entity id; for an INTEGER PRIMARY KEY column the rowid
        // and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SortNewsChannelBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SortNewsChannelBean entity) {
        // True once an id is set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated.
        return true;
    }
    
}
