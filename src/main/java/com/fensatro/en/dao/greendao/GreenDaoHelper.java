/*
 * Holds one process-wide greenDAO DaoSession and AsyncSession for a database file named after the
 * current user id. The first call to getDaoInstance or getAsyncSession builds the instance under a
 * class lock. Building it opens the file and fills the static session fields. changeDb closes the
 * helper and builds again for the id now in preferences, while closeDB closes it and clears the
 * session and instance.
 */
package com.fensatro.en.dao.greendao;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.dao.autoGenerate.DaoMaster;
import com.fensatro.en.dao.autoGenerate.DaoSession;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

import org.greenrobot.greendao.async.AsyncSession;

public class GreenDaoHelper {
    private static GreenDaoHelper mInstance;

    private static DaoSession daoSession;
    private static AsyncSession asyncSession;
    private static RmrbDbOpenHelper helper;

    private GreenDaoHelper() {
        // The id read here through SPUtil, with the device id passed as the second argument, names
        // the database file through getDBName.
        String curUserId = (String) SPUtil.get(SpKeyConst.CURRENT_USER, AppInfo.getInstance().getDeviceId());
        //创建SQLite数据库的SQLiteOpenHelper的具体实现
        helper = new RmrbDbOpenHelper(GlobalApplication.getContext(), getDBName(curUserId), null);
        //获取Dao对象管理者
        try {
            // If opening fails, the exception is printed and the session fields keep their earlier
            // values (null on first use), while mInstance is still set.
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            daoSession = daoMaster.newSession();
            asyncSession = daoSession.startAsyncSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DaoSession getDaoInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoHelper();
                }
            }
        }
        // The static field is returned, not something held by the instance, so after changeDb
        // callers receive the session for the new file.
        return daoSession;
    }

    public static AsyncSession getAsyncSession() {
        if (mInstance == null) {
            synchronized (GreenDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoHelper();
                }
            }
        }
        return asyncSession;
    }

    private String getDBName(String curUserId) {
        // For example, the id 42 gives the file name userId42.db.
        return "userId" + curUserId + ".db";
    }

    //按当前用户重新打开数据库
    public static DaoSession changeDb() {
        synchronized (GreenDaoHelper.class) {
            if (helper != null) {
                helper.close();
            }
            // Building a new instance under the same lock opens the file for the id now stored,
            // and the static sessions are replaced.
            mInstance = new GreenDaoHelper();
        }
        return daoSession;
    }

    public static void closeDB() {
        try {
            if (helper != null) {
                helper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        daoSession = null;
        // With mInstance cleared, the next getDaoInstance or getAsyncSession call opens the
        // database again.
        mInstance = null;
    }

}
