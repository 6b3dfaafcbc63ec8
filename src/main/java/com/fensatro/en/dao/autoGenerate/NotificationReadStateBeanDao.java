/*
 * Stores NotificationReadStateBean objects in the single-column NOTIFICATION_READ_STATE_BEAN table
 * for greenDAO's AbstractDao. Each row holds only a PUSH_ID string, which is the primary key.
 * bindValues writes it as parameter 1, and readKey and readEntity read it back from the cursor.
 * Unlike a numeric-key table, the key is supplied by the caller rather than by SQLite, so
 * updateKeyAfterInsert leaves the entity unchanged.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.me.bean.NotificationReadStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_READ_STATE_BEAN".
*/
public class NotificationReadStateBeanDao extends AbstractDao<NotificationReadStateBean, String> {

    /**
     * Must match the table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "NOTIFICATION_READ_STATE_BEAN";

    /**
     * Properties of entity NotificationReadStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; a String key, so the DAO is typed
         * AbstractDao<NotificationReadStateBean, String>.
         */
        public final static Property PushId = new Property(0, String.class, "pushId", true, "PUSH_ID");
    }

    public NotificationReadStateBeanDao(DaoConfig config) {
        super(config);
    }

    public NotificationReadStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PUSH_ID is TEXT PRIMARY KEY NOT NULL, so each push id can occur once and a row without
        // one is rejected. With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS.
        String sql = "CREATE TABLE " + constraint + "\"NOTIFICATION_READ_STATE_BEAN\" (" + //
                "\"PUSH_ID\" TEXT PRIMARY KEY NOT NULL );"; // 0: pushId
        // SQLiteDatabase is final and unrelated to greenDAO's Database, so the Object cast is what
        // lets this instanceof compile. The SQL then goes through NBSSQLiteInstrumentation or
        // through Database.execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_READ_STATE_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationReadStateBean entity) {
        // Clearing the reused statement matters here: when pushId is null nothing is bound,
        // parameter 1 stays NULL, and the NOT NULL constraint makes the insert fail instead of
        // reusing an older id.
        stmt.clearBindings();
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(1, pushId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, applied to Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationReadStateBean entity) {
        stmt.clearBindings();
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(1, pushId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read with getString, matching the TEXT column; NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NotificationReadStateBean readEntity(Cursor cursor, int offset) {
        NotificationReadStateBean entity = new NotificationReadStateBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationReadStateBean entity, int offset) {
        entity.setPushId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    /**
     * The rowId SQLite reports is ignored because the key is the pushId the entity already
     * carries, and that value is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(NotificationReadStateBean entity, long rowId) {
        return entity.getPushId();
    }

    @Override
    public String getKey(NotificationReadStateBean entity) {
        if(entity != null) {
            return entity.getPushId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationReadStateBean entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey above.
        return entity.getPushId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
