/*
 * Wraps the reminder-message DAO, whose rows are not keyed by user. The first getInstance call
 * caches the DAO statically. Every method except clear guards on that field, skipping writes and
 * returning null lists when it is absent.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.MailMessageDao;
import com.ralrobex.room.entity.MailMessageModel;

import java.util.List;

/**
 * 模块名： 提醒信息助手
 */
public class MailMessageHelper {
    private static MailMessageDao mailMessageDao;
    public static volatile MailMessageHelper instance;

    private static void initDao(Context context) {
        mailMessageDao = RoomUtils.getInstance().getMailMessageDao(context);
    }

    public static MailMessageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MailMessageHelper.class) {
                if (instance == null) {
                    initDao(context);
                    instance = new MailMessageHelper();
                }
            }
        }
        return instance;
    }


    public void clear(Context context) {
        // Gets the DAO from RoomUtils with this Context rather than using the cached one, so it
        // works before getInstance has been called.
        RoomUtils.getInstance().getMailMessageDao(context).clear();
    }

    public void deleteAll() {
        if (mailMessageDao != null) {
            mailMessageDao.clear();
        }
    }


    public void insertOrUpdate(MailMessageModel[] mailMessageModels) {
        if (mailMessageDao != null) {
            mailMessageDao.insertOrUpdate(mailMessageModels);
        }
    }


    public List<MailMessageModel> queryAll() {
        if (mailMessageDao != null) {
            return mailMessageDao.queryAll();
        }
        return null;
    }

    public List<MailMessageModel> queryReadList() {
        if (mailMessageDao != null) {
            return mailMessageDao.queryReadList("1");
        }
        return null;
    }

    public void updateReadStateByKey(String newstitle) {
        if (mailMessageDao != null) {
            // Marks a message read by writing "1", the same value queryReadList passes to select
            // read rows.
            mailMessageDao.updateReadStateByKey(newstitle, "1");
        }
    }


}
