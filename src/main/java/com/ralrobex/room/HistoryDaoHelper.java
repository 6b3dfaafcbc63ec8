/*
 * Keeps a capped local play history through one shared DAO. The first getInstance call fetches the
 * DAO from RoomUtils with that caller's Context and stores it in a static field. Each method works
 * on that DAO and does nothing, or returns zero or an empty list, when it is null. Before adding,
 * the row count is checked and the rows getFirstHistory returns are removed once the cap is
 * reached.
 */
package com.ralrobex.room;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.room.dao.HistoryLocalDao;
import com.ralrobex.room.entity.HistoryLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 播放历史帮助类
 */
public class HistoryDaoHelper {
    private static HistoryLocalDao historyDao;
    public static volatile HistoryDaoHelper instance;
    private final String tag = "HistoryDaoHelper";
    private final int maxCount = 200;

    private static void initDao(Context context) {
        historyDao = RoomUtils.getInstance().getHistoryDao(context);
    }

    public static HistoryDaoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDaoHelper.class) {
                if (instance == null) {
                    // The DAO is assigned inside the lock before the volatile instance is
                    // published, so any caller that sees the instance also sees the DAO; Contexts
                    // passed on later calls are ignored.
                    initDao(context);
                    instance = new HistoryDaoHelper();
                }
            }
        }
        return instance;
    }

    public void add(HistoryLocalModel history) {
        if(historyDao!=null){
            long totalCount = historyDao.getTotalCount();
            // With maxCount 200, trimming happens when 200 or more rows exist, before the insert,
            // so 200 rows become 200 minus the removed rows plus one.
            if(totalCount>maxCount-1){
                deleteLastData();
            }

            historyDao.add(history);
        }
    }

    public void delHistory(HistoryLocalModel... history){
        if(historyDao!=null){
            historyDao.deleteHistorys(history);
        }
    }
    public void delHistoryByKey(String key){
        if(!TextUtils.isEmpty(key)){
            if(historyDao!=null){
                historyDao.delHistoryByKey(key);
            }
        }
    }
    public void deleteAll (){
        if(historyDao!=null){
            historyDao.clear();
        }
    }

    public void deleteLastData() {
        if (historyDao != null) {
            HistoryLocalModel[] firstHistory = historyDao.getFirstHistory();
            historyDao.deleteHistorys(firstHistory);
        }
    }

    public long getDataCount(){
        if(historyDao!=null){
            long totalCount = historyDao.getTotalCount();
            return totalCount;
        }
        return 0;
    }

    public List<HistoryLocalModel> queryAll() {
        List<HistoryLocalModel> list = new ArrayList<>();
        if(historyDao!=null){
            list.addAll(historyDao.queryAll());
        }
        return list;
    }

}
