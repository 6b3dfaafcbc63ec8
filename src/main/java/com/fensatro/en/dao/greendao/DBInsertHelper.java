/*
 * Writes NewsBean and BriChannelBean rows into the greenDAO database away from the calling thread.
 * Each public method returns as soon as it has handed a task to ThreadManager.pool. The task may
 * first delete matching rows found through CommonQueryHelper, and then inserts through the DAO
 * from GreenDaoHelper. Failures inside a task are only printed, so callers get no signal of
 * success or failure.
 */
package com.fensatro.en.dao.greendao;

import android.text.TextUtils;

import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.BriChannelBeanDao;
import com.fensatro.en.dao.autoGenerate.NewsBeanDao;
import com.fensatro.en.util.ThreadManager;

import java.util.List;

/**
 * 数据库写操数据
 */

public class DBInsertHelper {
    /**
     * 插入
     *
     * @param data
     */
    public static void insertNewsBean(final NewsBean data) {
        if (data == null) {
            return;
        }
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                // Any stored rows with the same newsId are deleted in one transaction before the
                // insert, so a repeated call replaces the earlier row instead of adding a
                // duplicate.
                List<NewsBean> list = CommonQueryHelper.getInstance().queryList(NewsBeanDao.Properties.NewsId.eq(data.getNewsId()), NewsBean.class);
                try {
                    if (list != null && list.size() > 0) {
                        GreenDaoHelper.getDaoInstance().getNewsBeanDao().deleteInTx(list);
                    }
                    GreenDaoHelper.getDaoInstance().getNewsBeanDao().insert(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 插入新闻数据
     *
     * @param data
     */
    public static void insertNewsBeanList(final String channelId, final List<NewsBean> data, final boolean delBefore) {
        // Nothing is queued for a null list or an empty channelId; an empty list is still queued,
        // but it only runs the optional delete.
        if (data == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With delBefore set, every cached row for this channel is removed first, so
                    // the new list replaces it; without it, the items are appended.
                    if (delBefore) {
                        List<NewsBean> beans = CommonQueryHelper.getInstance().queryList(NewsBeanDao.Properties.ChannelId.eq(channelId), NewsBean.class);
                        if (beans != null && beans.size() > 0) {
                            GreenDaoHelper.getDaoInstance().getNewsBeanDao().deleteInTx(beans);
                        }
                    }
                    // Items are inserted one at a time, outside any transaction. Null entries are
                    // skipped, and an exception stops the loop while leaving earlier inserts in
                    // place.
                    for (NewsBean item : data) {
                        if (item != null) {
                            GreenDaoHelper.getDaoInstance().getNewsBeanDao().insert(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void insertBriChannelBeanList(final String dbIndex, final List<BriChannelBean> data, final boolean delBefore) {
        if (data == null || TextUtils.isEmpty(dbIndex)) {
            return;
        }
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delBefore) {
                        // Rows are matched on their Pid column against dbIndex, so delBefore
                        // clears every row whose Pid equals dbIndex before the inserts.
                        List<BriChannelBean> beans = CommonQueryHelper.getInstance().queryList(BriChannelBeanDao.Properties.Pid.eq(dbIndex), BriChannelBean.class);
                        if (beans != null) {
                            GreenDaoHelper.getDaoInstance().getBriChannelBeanDao().deleteInTx(beans);
                        }
                    }
                    for (BriChannelBean item : data) {
                        if (item != null) {
                            GreenDaoHelper.getDaoInstance().getBriChannelBeanDao().insert(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
