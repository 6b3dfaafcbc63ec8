/*
 * Keeps an in-memory copy of three greenDAO tables (search history, sorted news channels,
 * notification read states) so they can be written back later. saveLocalData takes the snapshot
 * and loadLocalData restores it, so the save call must come first.
 */
package com.fensatro.en.common.entity;

import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.common.search.bean.SearchHistoryBean;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.NotificationReadStateBean;

import java.util.List;

public class SysnEntity {
    /**
     * Snapshots held in static fields. They are null until saveLocalData runs and are never
     * cleared, so each loadLocalData call writes the same rows again.
     */
    private static List<SearchHistoryBean> searchHistoryBeen;
    private static List<SortNewsChannelBean> sortNewsChannelBeen;
    private static List<NotificationReadStateBean> notificationReadStateBeen;

    public static void  saveLocalData() {
        // Any exception stops the snapshot and is ignored. Lists read before it keep their new
        // rows, and later lists keep their previous value.
        try {
            searchHistoryBeen = GreenDaoHelper.getDaoInstance().getSearchHistoryBeanDao().loadAll();
            sortNewsChannelBeen = GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().loadAll();
            notificationReadStateBeen = GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().loadAll();
        } catch (Exception ignored) {
        }
    }

    public static void loadLocalData() {
        try {
            // A table is replaced only when its snapshot has rows, so an empty or missing snapshot
            // leaves that table as it is. An exception stops the remaining tables silently.
            if (searchHistoryBeen != null && searchHistoryBeen.size() > 0) {
                GreenDaoHelper.getDaoInstance().getSearchHistoryBeanDao().deleteAll();
                GreenDaoHelper.getDaoInstance().getSearchHistoryBeanDao().insertInTx(searchHistoryBeen);
            }
            if (sortNewsChannelBeen != null && sortNewsChannelBeen.size() > 0) {
                GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().deleteAll();
                GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().insertInTx(sortNewsChannelBeen);
            }
            if (notificationReadStateBeen != null && notificationReadStateBeen.size() > 0) {
                GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().deleteAll();
                GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().insertInTx(notificationReadStateBeen);
            }
        } catch (Exception ignored) {
        }
    }
}
