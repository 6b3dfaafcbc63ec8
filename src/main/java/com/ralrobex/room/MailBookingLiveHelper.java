/*
 * Wraps the booked-live DAO for per-user records. getInstance stores the DAO in a static field on
 * first use, and the other methods forward to it, skipping writes and returning null or an empty
 * string when it is null. Read state is kept as the string "1", which updateReadStateByKey writes
 * and queryReadByUserId filters on.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.MailBookingLiveDao;
import com.ralrobex.room.entity.MailBookingliveModel;

import java.util.List;

/**
 * 预约直播助手类
 */
public class MailBookingLiveHelper {
    private static MailBookingLiveDao mailBookingLiveDao;
    public static volatile MailBookingLiveHelper instance;

    private static void initDao(Context context) {
        mailBookingLiveDao = RoomUtils.getInstance().getMailBookingLiveDao(context);
    }

    public static MailBookingLiveHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MailBookingLiveHelper.class) {
                if (instance == null) {
                    // Assigned inside the lock before the volatile instance is set, so any caller
                    // that sees the instance also sees the DAO; only the first caller's Context is
                    // used.
                    initDao(context);
                    instance = new MailBookingLiveHelper();
                }
            }
        }
        return instance;
    }


    public void clear(Context context) {
        // Fetches the DAO again from RoomUtils with the given Context instead of reading the
        // cached field, so it does not depend on getInstance having run first.
        RoomUtils.getInstance().getMailBookingLiveDao(context).clear();
    }

    public void delete(int messageId) {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.delete(messageId);
        }
    }

    public void deleteAll() {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.clear();
        }
    }

    public void deleteByUserId(String userId) {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.deleteByUserId(userId);
        }
    }


    public void insertOrUpdate(MailBookingliveModel[] liveDetailData) {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.insertOrUpdate(liveDetailData);
        }
    }


    public List<MailBookingliveModel> queryAllByUserId(String userId) {
        if (mailBookingLiveDao != null) {
            return mailBookingLiveDao.queryAllByUserId(userId);
        }
        return null;
    }

    public String queryIsReadByNewsTitle(String userId, String newsTitle) {
        if (mailBookingLiveDao != null) {
            MailBookingliveModel mailBookingliveModel = mailBookingLiveDao.queryByKey(userId, newsTitle);
            if (mailBookingliveModel != null) {
                // Returns the stored read marker as it is. An empty string means either no row
                // matched this user and title, or there was no DAO.
                return mailBookingliveModel.isread;
            }
        }
        return "";
    }


    public List<MailBookingliveModel> queryReadByUserId(String userId) {
        if (mailBookingLiveDao != null) {
            return mailBookingLiveDao.queryReadByUserId(userId,"1");
        }
        return null;
    }

    public void update(MailBookingliveModel mailBookingliveModel) {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.update(mailBookingliveModel);
        }
    }

    public void updateReadStateByKey(String userId, String newsTitle) {
        if (mailBookingLiveDao != null) {
            mailBookingLiveDao.updateReadStateByKey(userId, newsTitle, "1");
        }

    }


}
