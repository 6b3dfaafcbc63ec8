/*
 * Room database over five entity tables at schema version 2, shared as one lazily built instance
 * per process. getInstance builds it on first use with double-checked locking. It uses the
 * application context and the file people_app_db, registers the 1-to-2 migration that adds a time
 * column to tb_history, and allows queries on the main thread. Callers reach the tables only
 * through the abstract DAO getters, which Room implements in its generated subclass.
 */
package com.ralrobex.room.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralrobex.room.dao.HistoryLocalDao;
import com.ralrobex.room.dao.MailBookingLiveDao;
import com.ralrobex.room.dao.MailMessageDao;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.room.entity.MailBookingliveModel;
import com.ralrobex.room.entity.MailMessageModel;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.room.entity.UserEntity;

@Database(entities = {UserEntity.class, HistoryLocalModel.class, SearchHistoryModel.class, MailMessageModel.class, MailBookingliveModel.class},
        exportSchema = false, version = 2)
public abstract class WDDatabase extends RoomDatabase {
    // Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
    // database rather than a partly published reference.
    public static volatile WDDatabase instance;

    public abstract UserDao userDao();

    public abstract HistoryLocalDao getHistoryDao();

    public abstract SearchHistoryDao getSearchDao();

    public abstract MailMessageDao getMailMessageDao();

    public abstract MailBookingLiveDao getMailBookingLiveDao();

    public static WDDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (WDDatabase.class) {
                // Checked again under the lock because another thread may have built the database
                // while this one waited; without it two instances could be built.
                if (instance == null) {
                    // The application context is taken so the singleton does not keep an Activity
                    // or other shorter-lived context alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WDDatabase.class, "people_app_db")
                            .addMigrations(MIGRATION_1_2)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    //适配版本迁移变更表结构
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both branches run the same ALTER: a platform SQLiteDatabase goes through the NBS
            // instrumentation helper, and any other SupportSQLiteDatabase runs the statement
            // directly.
            if ((Object) database instanceof SQLiteDatabase){
                // Rows that existed at version 1 get NULL in the new column, so getTime returns
                // null for them.
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"ALTER TABLE tb_history ADD COLUMN time TEXT ");
            }else {
                database.execSQL("ALTER TABLE tb_history ADD COLUMN time TEXT ");
            }
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

        }
    };
}
