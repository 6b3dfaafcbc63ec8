/*
 * Ties every DAO class to one database at schema version 9. The static helpers create or drop
 * every table. The constructor registers each DAO class so the base class builds its
 * configuration, and newSession passes those configurations to a DaoSession. OpenHelper creates
 * all tables when the database file is new. DevOpenHelper rebuilds them empty when an upgrade is
 * needed, discarding every stored row. A new table must appear in createAllTables, dropAllTables
 * and the constructor alike.
 */
package com.fensatro.en.dao.autoGenerate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper and to the base class; the helper compares it with the version
     * stored in the database file to choose between onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE throw, and the
        // tables after it in this list are not created.
        AdvDataBeanDao.createTable(db, ifNotExists);
        BriChannelBeanDao.createTable(db, ifNotExists);
        BriNewsDetailBeanDao.createTable(db, ifNotExists);
        NewsBeanDao.createTable(db, ifNotExists);
        ChannelNewsBeanDao.createTable(db, ifNotExists);
        NewsChannelBeanDao.createTable(db, ifNotExists);
        SortNewsChannelBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        FavoritesDataBeanDao.createTable(db, ifNotExists);
        NotificationReadStateBeanDao.createTable(db, ifNotExists);
        AppraisedCommentDao.createTable(db, ifNotExists);
        NewsDetailDao.createTable(db, ifNotExists);
        ChannelBannersBeanDao.createTable(db, ifNotExists);
        ChannelNewsCountBeanDao.createTable(db, ifNotExists);
        NotInterestedNewsDao.createTable(db, ifNotExists);
        TopicNewsBeanDao.createTable(db, ifNotExists);
        TopicNewsCountBeanDao.createTable(db, ifNotExists);
        LTopicDetailBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Called with ifExists true from onUpgrade, so tables that never existed do not stop the
        // rest from being dropped.
        AdvDataBeanDao.dropTable(db, ifExists);
        BriChannelBeanDao.dropTable(db, ifExists);
        BriNewsDetailBeanDao.dropTable(db, ifExists);
        NewsBeanDao.dropTable(db, ifExists);
        ChannelNewsBeanDao.dropTable(db, ifExists);
        NewsChannelBeanDao.dropTable(db, ifExists);
        SortNewsChannelBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
        FavoritesDataBeanDao.dropTable(db, ifExists);
        NotificationReadStateBeanDao.dropTable(db, ifExists);
        AppraisedCommentDao.dropTable(db, ifExists);
        NewsDetailDao.dropTable(db, ifExists);
        ChannelBannersBeanDao.dropTable(db, ifExists);
        ChannelNewsCountBeanDao.dropTable(db, ifExists);
        NotInterestedNewsDao.dropTable(db, ifExists);
        TopicNewsBeanDao.dropTable(db, ifExists);
        TopicNewsCountBeanDao.dropTable(db, ifExists);
        LTopicDetailBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening a writable database runs onCreate or onUpgrade when needed, so on an older
        // schema every table is dropped before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase before delegating.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds that DAO's configuration to daoConfigMap, which every
        // session built below receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdvDataBeanDao.class);
        registerDaoClass(BriChannelBeanDao.class);
        registerDaoClass(BriNewsDetailBeanDao.class);
        registerDaoClass(NewsBeanDao.class);
        registerDaoClass(ChannelNewsBeanDao.class);
        registerDaoClass(NewsChannelBeanDao.class);
        registerDaoClass(SortNewsChannelBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(FavoritesDataBeanDao.class);
        registerDaoClass(NotificationReadStateBeanDao.class);
        registerDaoClass(AppraisedCommentDao.class);
        registerDaoClass(NewsDetailDao.class);
        registerDaoClass(ChannelBannersBeanDao.class);
        registerDaoClass(ChannelNewsCountBeanDao.class);
        registerDaoClass(NotInterestedNewsDao.class);
        registerDaoClass(TopicNewsBeanDao.class);
        registerDaoClass(TopicNewsCountBeanDao.class);
        registerDaoClass(LTopicDetailBeanDao.class);
    }

    public DaoSession newSession() {
        // With the Session scope, loading the same key twice in one session gives back the same
        // object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is passed on, so the platform helper decides between create and
            // upgrade by comparing it with the file's version.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a newly created database, where no table exists yet, so ifNotExists is
            // false.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Both versions are only logged. Every upgrade drops and recreates all tables the same
            // way, whatever versions are involved.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All tables are dropped, with missing ones ignored, and then recreated empty by
            // onCreate, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
