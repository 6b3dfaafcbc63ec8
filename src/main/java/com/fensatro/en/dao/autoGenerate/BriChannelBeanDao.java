/*
 * Stores BriChannelBean objects in the BRI_CHANNEL_BEAN table through greenDAO's AbstractDao. The
 * base class calls bindValues for writes and readEntity for reads. Seven fields map one-to-one to
 * columns. The contents field is a List of NewsBean held in the single TEXT column CONTENTS. It is
 * turned into a string by a NewsBeanListConverter on the way in and parsed back by the same
 * converter on the way out. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must stay aligned. The id key is assigned by SQLite on insert and
 * copied back by updateKeyAfterInsert.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.dao.converter.NewsBeanListConverter;
import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BRI_CHANNEL_BEAN".
*/
public class BriChannelBeanDao extends AbstractDao<BriChannelBean, Long> {

    public static final String TABLENAME = "BRI_CHANNEL_BEAN";

    /**
     * Properties of entity BriChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n means cursor offset + n when reading and parameter n + 1 when binding; Id is
         * the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        /**
         * ShowStyle is an int in a NOT NULL column and is bound on every write.
         */
        public final static Property ShowStyle = new Property(6, int.class, "showStyle", false, "SHOW_STYLE");
        /**
         * This property is declared as String because the column holds the converter's text, not
         * the List the entity exposes, so queries on it compare against that text.
         */
        public final static Property Contents = new Property(7, String.class, "contents", false, "CONTENTS");
    }

    /**
     * Each DAO instance holds one converter and uses it in both bindValues overloads and in
     * readEntity, so reads parse whatever format writes produced.
     */
    private final NewsBeanListConverter contentsConverter = new NewsBeanListConverter();

    public BriChannelBeanDao(DaoConfig config) {
        super(config);
    }

    public BriChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Except for _id, SHOW_STYLE is the only NOT NULL column; every TEXT column accepts NULL
        // for a null field.
        String sql = "CREATE TABLE " + constraint + "\"BRI_CHANNEL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PID\" TEXT ," + // 1: pid
                "\"CHANNEL_ID\" TEXT ," + // 2: channelId
                "\"NAME\" TEXT ," + // 3: name
                "\"COVER\" TEXT ," + // 4: cover
                "\"ICON\" TEXT ," + // 5: icon
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 6: showStyle
                "\"CONTENTS\" TEXT );"; // 7: contents
        // A Database that is also an Android SQLiteDatabase goes through the instrumentation
        // helper's execSQL, and any other runs it directly. The Object cast lets the instanceof
        // compile.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRI_CHANNEL_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BriChannelBean entity) {
        // Bindings are cleared first because the statement is reused. Fields skipped as null must
        // become NULL, not keep the previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, SQLite assigns the next key; with one bound, that row is the
            // target.
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        // ShowStyle has ordinal 6, so it is bound at parameter 7 and read back at offset + 6.
        stmt.bindLong(7, entity.getShowStyle());
 
        List<NewsBean> contents = entity.getContents();
        // A null list leaves CONTENTS as NULL without calling the converter. An empty but non-null
        // list is still passed to the converter and stored as its text.
        if (contents != null) {
            stmt.bindString(8, contentsConverter.convertToDatabaseValue(contents));
        }
    }

    /**
     * This must bind exactly like the DatabaseStatement overload, including the converter call for
     * parameter 8.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BriChannelBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getShowStyle());
 
        List<NewsBean> contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(8, contentsConverter.convertToDatabaseValue(contents));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the first column of this entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BriChannelBean readEntity(Cursor cursor, int offset) {
        // Delegates to the in-place overload so there is only one column mapping for reads.
        BriChannelBean entity = new BriChannelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BriChannelBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowStyle(cursor.getInt(offset + 6));
        // The converter only runs on non-NULL text. A NULL column yields a null list, mirroring
        // how a null list is written.
        entity.setContents(cursor.isNull(offset + 7) ? null : contentsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }

    @Override
    protected final Long updateKeyAfterInsert(BriChannelBean entity, long rowId) {
        // Sets the rowid SQLite just assigned onto the object, so a later update or delete on it
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BriChannelBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BriChannelBean entity) {
        // Reads entity directly, so a null argument is not accepted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write fields into existing instances, as
        // readEntity(cursor, entity, offset) and updateKeyAfterInsert do.
        return true;
    }
    
}
