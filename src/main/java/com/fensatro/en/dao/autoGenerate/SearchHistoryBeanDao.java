/*
 * Persists SearchHistoryBean objects in the SEARCH_HISTORY_BEAN table for greenDAO's AbstractDao.
 * Rows have an auto-incremented _id, nullable keyword and type strings, and a NOT NULL search
 * time. createTable and dropTable handle the schema. bindValues fills statement parameters 1 to 4
 * from an entity, and readEntity refills an entity from a cursor row. The column order is shared
 * by the Properties ordinals, the SQL, the bind positions and the cursor offsets, so they change
 * as one.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.search.bean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_BEAN".
*/
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, Long> {

    /**
     * Must stay in step with the table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a nullable Long; a null id on insert lets SQLite assign the next value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchKeyWords = new Property(1, String.class, "searchKeyWords", false, "SEARCH_KEY_WORDS");
        /**
         * A long field stored in an INTEGER NOT NULL column, so it is always written and read
         * without a null test.
         */
        public final static Property SearchTime = new Property(2, long.class, "searchTime", false, "SEARCH_TIME");
        public final static Property HistoryType = new Property(3, String.class, "historyType", false, "HISTORY_TYPE");
    }

    public SearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so re-running the call on an
        // existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_KEY_WORDS\" TEXT ," + // 1: searchKeyWords
                "\"SEARCH_TIME\" INTEGER NOT NULL ," + // 2: searchTime
                "\"HISTORY_TYPE\" TEXT );"; // 3: historyType
        // SQLiteDatabase is a final class outside greenDAO's Database interface, so the instanceof
        // compiles only after casting to Object. A match sends the SQL through
        // NBSSQLiteInstrumentation; otherwise Database.execSQL runs it.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Positions are ordinal plus one: _id 1, SEARCH_KEY_WORDS 2, SEARCH_TIME 3, HISTORY_TYPE 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        // A reused statement could still hold the previous entity's strings. Clearing ensures that
        // a null keyword or type, which is skipped below, is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets the AUTOINCREMENT key supply a new value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchKeyWords = entity.getSearchKeyWords();
        if (searchKeyWords != null) {
            stmt.bindString(2, searchKeyWords);
        }
        stmt.bindLong(3, entity.getSearchTime());
 
        String historyType = entity.getHistoryType();
        if (historyType != null) {
            stmt.bindString(4, historyType);
        }
    }

    /**
     * Identical mapping for Android's SQLiteStatement; both overloads must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchKeyWords = entity.getSearchKeyWords();
        if (searchKeyWords != null) {
            stmt.bindString(2, searchKeyWords);
        }
        stmt.bindLong(3, entity.getSearchTime());
 
        String historyType = entity.getHistoryType();
        if (historyType != null) {
            stmt.bindString(4, historyType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        SearchHistoryBean entity = new SearchHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads column offset plus ordinal, so with offset 4 the search time comes from cursor column
     * 6. The two text columns and _id are null-checked, and SEARCH_TIME is NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchKeyWords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchTime(cursor.getLong(offset + 2));
        entity.setHistoryType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * The row id SQLite returns after an insert is the _id value, so it is stored on the entity
     * for later updates and deletes.
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryBean entity) {
        // Tolerates a null entity, while hasKey below requires a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        return entity.getId() != null;
    }

    /**
     * true lets AbstractDao perform updates on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
