/*
 * Hands out the DAO for each local table by calling WDDatabase.getInstance with the given Context
 * and returning the matching DAO. It also offers a user-table wipe built on those DAOs. The helper
 * classes fetch their DAOs through these getters.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.HistoryLocalDao;
import com.ralrobex.room.dao.MailBookingLiveDao;
import com.ralrobex.room.dao.MailMessageDao;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.UserEntity;

import java.util.List;

public class RoomUtils {
    private static RoomUtils instance;

    private RoomUtils() {
    }

    public static RoomUtils getInstance() {
        if (instance == null) {
            synchronized (RoomUtils.class) {
                instance = new RoomUtils();
            }
        }
        return instance;
    }

    //删除用户表信息
    public void clearUserTable(Context context) {
        UserDao userDao = getUserDao(context);
        // Deletes user rows one at a time from a single getAll snapshot. Any exception is printed
        // and swallowed, so a failure partway through leaves the remaining rows in place and the
        // caller is not told.
        try {
            List<UserEntity> all = userDao.getAll();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    userDao.delete(all.get(i));
                }
            }
            userDao.getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放历史表
     */
    public HistoryLocalDao getHistoryDao(Context context) {
        return WDDatabase.getInstance(context).getHistoryDao();
    }
    /**
     * 预约直播表
     */
    public MailBookingLiveDao getMailBookingLiveDao(Context context) {
        return WDDatabase.getInstance(context).getMailBookingLiveDao();
    }
    /**
     * 提醒信息表
     */
    public MailMessageDao getMailMessageDao(Context context) {
        return WDDatabase.getInstance(context).getMailMessageDao();
    }
    /**
     * 搜索记录表
     */
    public SearchHistoryDao getSearchHistoryDao(Context context) {
        return WDDatabase.getInstance(context).getSearchDao();
    }

    /**
     * 用户表
     */
    public UserDao getUserDao(Context context) {
        return WDDatabase.getInstance(context).userDao();
    }

}
