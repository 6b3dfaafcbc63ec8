/*
 * Maps TopicNewsCountBean objects to the three-column TOPIC_NEWS_COUNT_BEAN table for greenDAO's
 * AbstractDao: an auto-incremented _id, a NOT NULL long count and a nullable topic news id string.
 * createTable and dropTable issue the DDL. bindValues writes parameters 1 to 3, and readEntity
 * reads the same columns back from a cursor starting at an offset. After an insert,
 * updateKeyAfterInsert copies SQLite's row id onto the entity.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.news.topic.bean.TopicNewsCountBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_NEWS_COUNT_BEAN".
*/
public class TopicNewsCountBeanDao extends AbstractDao<TopicNewsCountBean, Long> {

    /**
     * Must match the table name spelled out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "TOPIC_NEWS_COUNT_BEAN";

    /**
     * Properties of entity TopicNewsCountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so its INTEGER column is NOT NULL and is always bound; an unset count
         * is stored as the Java default of 0.
         */
        public final static Property TotalNewsCount = new Property(1, long.class, "totalNewsCount", false, "TOTAL_NEWS_COUNT");
        public final static Property TopicNewsId = new Property(2, String.class, "topicNewsId", false, "TOPIC_NEWS_ID");
    }

    public TopicNewsCountBeanDao(DaoConfig config) {
        super(config);
    }

    public TopicNewsCountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table fails.
        String sql = "CREATE TABLE " + constraint + "\"TOPIC_NEWS_COUNT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_NEWS_COUNT\" INTEGER NOT NULL ," + // 1: totalNewsCount
                "\"TOPIC_NEWS_ID\" TEXT );"; // 2: topicNewsId
        // The Object cast lets instanceof test for the final SQLiteDatabase class against
        // greenDAO's unrelated Database type. A match routes the SQL via NBSSQLiteInstrumentation,
        // and the else branch uses Database.execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_NEWS_COUNT_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicNewsCountBean entity) {
        // Clearing the reused statement makes a skipped null id or topicNewsId bind as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite generates the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalNewsCount());
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(3, topicNewsId);
        }
    }

    /**
     * Same parameter layout for Android's SQLiteStatement; keep it identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicNewsCountBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalNewsCount());
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(3, topicNewsId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TopicNewsCountBean readEntity(Cursor cursor, int offset) {
        TopicNewsCountBean entity = new TopicNewsCountBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Column index is offset plus ordinal; with offset 0, _id is column 0, the count is column 1
     * and the topic news id is column 2. Only the nullable columns are checked with isNull.
     */
    @Override
    public void readEntity(Cursor cursor, TopicNewsCountBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalNewsCount(cursor.getLong(offset + 1));
        entity.setTopicNewsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * For an INTEGER PRIMARY KEY table, the insert row id is the _id, so it becomes the entity's
     * id and is also returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TopicNewsCountBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopicNewsCountBean entity) {
        // Returns null when given null, while hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopicNewsCountBean entity) {
        return entity.getId() != null;
    }

    /**
     * Enables AbstractDao update operations for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
