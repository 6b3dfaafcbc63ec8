/*
 * Upgrades the greenDAO SQLite schema in steps, starting from the version stored on the device.
 * onUpgrade runs one block for each version above oldVersion, in ascending order, so a device
 * several versions behind applies each step in turn. Column additions go through alterColumn,
 * which checks isTableExist and isColumnExist and so skips changes that are already applied.
 * Tables are created or rebuilt through the generated DAO classes. SQL runs through
 * NBSSQLiteInstrumentation when the Database is an SQLiteDatabase, and through the Database itself
 * otherwise.
 */
package com.fensatro.en.dao.greendao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.britenor.library.core.utils.AppLog;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.autoGenerate.AdvDataBeanDao;
import com.fensatro.en.dao.autoGenerate.BriChannelBeanDao;
import com.fensatro.en.dao.autoGenerate.BriNewsDetailBeanDao;
import com.fensatro.en.dao.autoGenerate.DaoMaster;
import com.fensatro.en.dao.autoGenerate.NewsBeanDao;
import com.fensatro.en.dao.autoGenerate.NewsChannelBeanDao;
import com.fensatro.en.dao.autoGenerate.NewsDetailDao;
import com.fensatro.en.dao.autoGenerate.SortNewsChannelBeanDao;
import com.fensatro.en.dao.autoGenerate.TopicNewsBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * Only onUpgrade is overridden; the inherited DaoMaster.OpenHelper handles creation on a fresh
 * install.
 */
public class RmrbDbOpenHelper extends DaoMaster.OpenHelper {
    public RmrbDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        AppLog.d("RmrbDbOpenHelper", "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        // The checks are separate ifs and not else-ifs. For example, oldVersion 6 skips the first
        // five blocks and runs the ones for 7, 8 and 9, while oldVersion 1 runs them all.
        if (oldVersion < 2) {
            // With false, greenDAO leaves out IF NOT EXISTS, so this step expects the table to be
            // absent.
            NewsDetailDao.createTable(db, false);
        }
        if (oldVersion < 3) {
            // The type text is appended straight after the column name, so it must start with a
            // space.
            alterColumn(db, "CHANNEL_NEWS_BEAN", "IS_TOPNEWS_VIDEO", " INTEGER default 0 ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "IS_VERTICAL_VIDEO", " VARCHAR(50) ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "VIDEO_URL", " INTEGER default 0 ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "TOP_NEWS_VIDEOS", " VARCHAR(50) ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "CAN_DELETE", " INTEGER default 0 ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "IS_MORE", " Boolean ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "HEADER_STR", " VARCHAR(50) ");
            alterColumn(db, "NEWS_DETAIL", "VIDEO_URL", " VARCHAR(50) ");
            alterColumn(db, "NEWS_DETAIL", "IS_VERTICAL_VIDEO", " INTEGER default 0 ");
            TopicNewsBeanDao.createTable(db, false);
            //重建表：
            SortNewsChannelBeanDao.dropTable(db, true);
            // The table was just dropped with IF EXISTS, so it is recreated empty and its earlier
            // rows are gone.
            SortNewsChannelBeanDao.createTable(db, false);
        }
        //数据库添加广告表
        if (oldVersion < 4) {
            //worry: 修改表时先删除原表 然后再创建新表这样修改是有问题的，原表上的数据全部会被清空，
            // 所以在修改表 或者 添加或删除表中列的操作 最好做成向下兼容的
            // 可在数据修改前先将改表改名 然后创建新表 最后插入数据的时候再取出老表中的数据即可
            SortNewsChannelBeanDao.dropTable(db, true);//将原表中数据全部删除
            SortNewsChannelBeanDao.createTable(db, true);
            // When missing, ADV_DATA_BEAN is created with the entity's current columns; otherwise
            // only the columns listed below are added.
            if (!isTableExist(db, "ADV_DATA_BEAN")) {
                AdvDataBeanDao.createTable(db, true);
            } else {
                //添加字段
                alterColumn(db, "ADV_DATA_BEAN", "TO_URL", " VARCHAR(50)");
                alterColumn(db, "ADV_DATA_BEAN", "NEWS_ID", " VARCHAR(50)");
                alterColumn(db, "ADV_DATA_BEAN", "IS_TOPIC", " INTEGER default 0");
                alterColumn(db, "ADV_DATA_BEAN", "TOPIC_UNIQUE_ID", " VARCHAR(50)");
                alterColumn(db, "ADV_DATA_BEAN", "DATA_MODE", " INTEGER default 0");
                alterColumn(db, "ADV_DATA_BEAN", "CHANNEL_UNIQUE_ID", " VARCHAR(50)");
            }
        }
        //频道页新闻实体 CHANNEL_NEWS_BEAN 添加TOPIC_TYPE SHOW_MORE 字段
        if (oldVersion < 5) {
            alterColumn(db, "CHANNEL_NEWS_BEAN", "TOPIC_TYPE", " INTEGER default 0 ");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "SHOW_MORE", " INTEGER default 0 ");
            //新增字段
            alterColumn(db, "CHANNEL_NEWS_BEAN", "TOPIC_PARENT_NEWS_ID", " VARCHAR(50)");
        }
        //频道页新闻实体 添加字段 头条增加多视频 child增加 专题相关字段
        if (oldVersion < 6) {
            // This step also creates the tables behind NewsChannelBeanDao, NewsBeanDao,
            // BriChannelBeanDao and BriNewsDetailBeanDao without IF NOT EXISTS, so it expects them
            // not to exist yet.
            alterColumn(db, "CHANNEL_NEWS_BEAN", "VIDEOS", " VARCHAR(50)");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "IS_IN_TOPIC", " INTEGER default 0");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "NEWS_SUMMARY", " VARCHAR(50)");

            alterColumn(db, "NEWS_DETAIL", "IS_IN_TOPIC", " INTEGER default 0");
            alterColumn(db, "NEWS_DETAIL", "TOPIC_UNIQUE_ID", " VARCHAR(50)");
            alterColumn(db, "NEWS_DETAIL", "DATA_MODE", " INTEGER default 0");

            alterColumn(db, "TOPIC_NEWS_BEAN", "IS_IN_TOPIC", " INTEGER default 0");
            alterColumn(db, "TOPIC_NEWS_BEAN", "NEWS_PAGE", " VARCHAR(50)");

            //新增NEWS_CHANNEL_BEAN
            NewsChannelBeanDao.createTable(db, false);
            //本地收藏添加是否是在专题中字段
            alterColumn(db, "FAVORITES_DATA_BEAN", "IS_VIDEO_TOPIC", " INTEGER default 0");
            //本地收藏添加是否一带一路字段
            alterColumn(db, "FAVORITES_DATA_BEAN", "IS_ONE_BELT_ONE_ROAD", " INTEGER default 0");

            //新增新闻缓存存表
            NewsBeanDao.createTable(db, false);
            //新增一带一路频道表
            BriChannelBeanDao.createTable(db, false);

            // SortNewsChannelBean is rebuilt again here, so a device starting below version 3
            // empties it three times and ends with the current layout.
            SortNewsChannelBeanDao.dropTable(db, true);
            SortNewsChannelBeanDao.createTable(db, false);

            //一带一路模块 添加详情DB缓存表
            BriNewsDetailBeanDao.createTable(db, false);
        }

        //频道页新闻实体 添加专题标签字段 NewsBean 添加专题标签字段
        if (oldVersion < 7) {
            alterColumn(db, "CHANNEL_NEWS_BEAN", "TOPIC_TAG", " VARCHAR(50)");
            // NEWS_BEAN is present only after the version-6 step, and alterColumn skips a missing
            // table instead of failing.
            alterColumn(db, "NEWS_BEAN", "TOPIC_TAG", " VARCHAR(50)");
        }

        //新闻实体 新闻详情实体  视频专题Bean TOPIC_NEWS_BEAN 收藏实体 添加字段
        if (oldVersion < 8) {
            alterColumn(db, "CHANNEL_NEWS_BEAN", "LIVE_STATE", " INTEGER default 0");
            alterColumn(db, "CHANNEL_NEWS_BEAN", "LIVE_START_TIME", " INTEGER default 0");
            alterColumn(db, "NEWS_DETAIL", "LIVE_STATE", " INTEGER default 0");
            alterColumn(db, "NEWS_DETAIL", "LIVE_START_TIME", " INTEGER default 0");
            alterColumn(db, "TOPIC_NEWS_BEAN", "LIVE_START_TIME", " INTEGER default 0");
            alterColumn(db, "TOPIC_NEWS_BEAN", "LIVE_STATE", " INTEGER default 0");
            alterColumn(db, "FAVORITES_DATA_BEAN", "LIVE_STATE", " INTEGER default 0");
            alterColumn(db, "FAVORITES_DATA_BEAN", "LIVE_START_TIME", " INTEGER default 0");
        }

        //重建
        if (oldVersion < 9) {
            // Every generated table is dropped with IF EXISTS and recreated through onCreate, so
            // all stored rows are discarded and the schema comes from the generated DAOs.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
            // Along with the wipe, the bri_guide flag in NewbieGuide preferences is set to 0 and
            // the user is logged out.
            SharedPreferences sharedPreferences = GlobalApplication.getContext().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt("bri_guide", 0).apply();
            UserInfo.getInstance().logout();
        }
    }


    /**
     * For example, CHANNEL_NEWS_BEAN, TOPIC_TAG and " VARCHAR(50)" give "alter table
     * CHANNEL_NEWS_BEAN add TOPIC_TAG VARCHAR(50)". Errors from execSQL are not caught here.
     */
    private void alterColumn(Database db, String tableName, String newColumName, String type) {
        if (isTableExist(db, tableName)
                && !isColumnExist(db, tableName, newColumName)) {
            String alterColumnSql = "alter table " + tableName + " add " + newColumName + type;
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, alterColumnSql);
            } else {
                db.execSQL(alterColumnSql);
            }
            AppLog.d("RmrbDbOpenHelper", "new_column" + alterColumnSql);
        }
    }

    //检查指定表是否存在
    public static boolean isTableExist(Database db, String tableName) {
        // Counts sqlite_master rows of type table with the trimmed name, and a count above zero
        // means the table exists. A null name or any query error gives false, which makes
        // alterColumn skip its change.
        if (tableName == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            // The name is placed inside quotes in the SQL, so it must not contain a quote. SQLite
            // compares it case-sensitively here, so it must match the stored case.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='" + tableName.trim() + "' ";
            if ((Object) db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            } else {
                cursor = db.rawQuery(sql, null);
            }
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("RmrbDbOpenHelper", "isTableExist Exception  " + e.getMessage());
            // Returning from here still runs the finally block, so the cursor is closed on the
            // error path as well.
            return false;
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog.d("RmrbDbOpenHelper", "isTableExist " + result);
        return result;
    }

    /**
     * 检查指定表中是否存在某列
     *
     * @param db         数据库
     * @param tableName  表名
     * @param columnName 列名称
     * @return 列存在时返回 true
     */
    private static boolean isColumnExist(Database db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //只取列信息，不查询数据行
            String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            if ((Object) db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            } else {
                cursor = db.rawQuery(sql, null);
            }
            // With LIMIT 0 no rows come back, but the cursor still reports the table's column
            // names. A missing table makes rawQuery throw, and the catch leaves the result false.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            AppLog.e("RmrbDbOpenHelper", "Exception..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        AppLog.d("RmrbDbOpenHelper", "isColumnNameExist " + columnName + ": " + result);
        return result;
    }
}
