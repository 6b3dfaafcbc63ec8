/*
 * Maps AppraisedComment objects to rows of the APPRAISED_COMMENT SQLite table for greenDAO's
 * AbstractDao. The base class calls bindValues to fill insert and update statements, and calls
 * readKey and readEntity to turn cursor rows back into objects. Four places describe the same
 * eight columns in the same order: the Properties ordinals, the column order in createTable, the
 * 1-based bind indexes and the cursor offsets. Adding or moving a column means changing all four.
 * The key is the nullable Long id; SQLite assigns it on insert and updateKeyAfterInsert writes it
 * back onto the object.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APPRAISED_COMMENT".
*/
public class AppraisedCommentDao extends AbstractDao<AppraisedComment, Long> {

    public static final String TABLENAME = "APPRAISED_COMMENT";

    /**
     * Properties of entity AppraisedComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the row, so property n is read at cursor offset
         * + n and bound at parameter n + 1. Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
        /**
         * LikeCount, CreateTime and AppriseNum are primitives in NOT NULL columns, so they are
         * always bound and never read back as null.
         */
        public final static Property LikeCount = new Property(2, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property CommentContent = new Property(3, String.class, "commentContent", false, "COMMENT_CONTENT");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property UserImage = new Property(5, String.class, "userImage", false, "USER_IMAGE");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property AppriseNum = new Property(7, int.class, "appriseNum", false, "APPRISE_NUM");
    }

    public AppraisedCommentDao(DaoConfig config) {
        super(config);
    }

    public AppraisedCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table is already there; with true SQLite
        // skips it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert that leaves _id unbound gets a fresh rowid from SQLite, and AUTOINCREMENT
        // keeps ids of deleted rows from being handed out again.
        String sql = "CREATE TABLE " + constraint + "\"APPRAISED_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMMENT_ID\" TEXT ," + // 1: commentId
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 2: likeCount
                "\"COMMENT_CONTENT\" TEXT ," + // 3: commentContent
                "\"NICKNAME\" TEXT ," + // 4: nickname
                "\"USER_IMAGE\" TEXT ," + // 5: userImage
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"APPRISE_NUM\" INTEGER NOT NULL );"; // 7: appriseNum
        // A Database that is itself an Android SQLiteDatabase runs the SQL through the
        // instrumentation helper, and any other Database runs it directly. The cast through Object
        // lets the instanceof check compile between the two types.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPRAISED_COMMENT\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppraisedComment entity) {
        // The statement is reused, and null fields below are skipped rather than bound. Without
        // this clear, a skipped parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL so SQLite chooses the key. A set id writes that
        // exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
        // This getter returns a primitive, so no null check is needed. LikeCount has ordinal 2, so
        // it goes to parameter 3.
        stmt.bindLong(3, entity.getLikeCount());
 
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(4, commentContent);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(6, userImage);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getAppriseNum());
    }

    /**
     * This must bind exactly as the DatabaseStatement overload does, or rows would differ
     * depending on which statement type the base class hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppraisedComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
        stmt.bindLong(3, entity.getLikeCount());
 
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(4, commentContent);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(6, userImage);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getAppriseNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query, and
        // larger when they follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppraisedComment readEntity(Cursor cursor, int offset) {
        // Fills a fresh object through the in-place overload, so both paths share one column
        // mapping.
        AppraisedComment entity = new AppraisedComment();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppraisedComment entity, int offset) {
        // isNull is checked first so a NULL column gives a null field instead of whatever getLong
        // or getString would return for it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLikeCount(cursor.getInt(offset + 2));
        entity.setCommentContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setAppriseNum(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(AppraisedComment entity, long rowId) {
        // After an insert into an empty table, rowId is typically 1, so the object now carries id
        // 1 and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppraisedComment entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppraisedComment entity) {
        // Unlike getKey, this reads entity directly, so the argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity's fields may be set in place, as
        // readEntity(cursor, entity, offset) and updateKeyAfterInsert do.
        return true;
    }
    
}
