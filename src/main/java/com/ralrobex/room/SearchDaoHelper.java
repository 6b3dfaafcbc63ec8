/*
 * Keeps at most a few search entries per user. add counts that user's rows and drops one before
 * inserting once the cap is hit; the other methods delete or page through a user's rows. The DAO
 * is cached statically by the first getInstance call.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.entity.SearchHistoryModel;

import java.util.List;

/**
 * desc   : 搜索记录 dao
 */
public class SearchDaoHelper{
    private static SearchHistoryDao searchHistoryDao;
    public static volatile SearchDaoHelper instance;
    private final String tag = "SearchDaoHelper";
    private final int maxCount = 5;

    private static void initDao(Context context) {
        searchHistoryDao = RoomUtils.getInstance().getSearchHistoryDao(context);
    }

    public static SearchDaoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchDaoHelper.class) {
                if (instance == null) {
                    initDao(context);
                    instance = new SearchDaoHelper();
                }
            }
        }
        return instance;
    }

    public void add(SearchHistoryModel model) {
        if(searchHistoryDao!=null && model != null){
            long totalCount = searchHistoryDao.getTotalCount(model.userId);
            // With maxCount 5, a user with 5 rows loses the first entry getFirstSearchHistory
            // returns, deleted by its id, before the new row is added, leaving 5. Other users'
            // rows are not touched.
            if(totalCount > maxCount - 1){
                deleteLastData(model.userId);
            }
            searchHistoryDao.add(model);
        }
    }

    public void deleteAllByUserId(String userId) {
        searchHistoryDao.clearByUserId(userId);
    }

    public void deleteById(int historyId) {
        searchHistoryDao.deleteById(historyId);
    }

    public void deleteLastData(String userId) {
        if (searchHistoryDao != null) {
            SearchHistoryModel[] firstSearchHistory = searchHistoryDao.getFirstSearchHistory(userId);
            if (firstSearchHistory != null) {
                SearchHistoryModel searchHistoryModel = firstSearchHistory[0];
                searchHistoryDao.deleteById(searchHistoryModel.id);
            }
        }
    }

    public List<SearchHistoryModel> queryLimit10(String userId) {
        // Asks the DAO for this user's rows, passing 10 and 0 as the paging values.
        return searchHistoryDao.queryLimit(userId, 10L, 0);
    }
}
