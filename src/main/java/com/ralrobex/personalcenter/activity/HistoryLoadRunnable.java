/*
 * Runs on the UI thread after the logged-in history page has read the local database. With local
 * records, it stores their count, stops loading and asks for the merge dialog. With none, it
 * stores 0 and requests the current server page.
 */
package com.ralrobex.personalcenter.activity;

import java.util.List;

class HistoryLoadRunnable implements Runnable {
    final HistoryFavoriteDisplayActivity hostActivity;
    /**
     * A raw list; only its null check and size are used.
     */
    final List allHistory;

    HistoryLoadRunnable(HistoryFavoriteDisplayActivity host, List allHistory) {
        this.hostActivity = host;
        this.allHistory = allHistory;
    }

    @Override
    public void run() {
        // 本地有历史记录
        if (allHistory != null && allHistory.size() > 0) {
            HistoryFavoriteDisplayActivity.setLocalHistoryCount(hostActivity, allHistory.size());
            hostActivity.stopLoading();
            //询问是否合并本地历史记录
            HistoryFavoriteDisplayActivity.requestMergeDialog(hostActivity);
        } else {
            HistoryFavoriteDisplayActivity.setLocalHistoryCount(hostActivity, 0);
            // 本地也没有，通过网络请求数据
            hostActivity.historyViewModel.getHistoryList(HistoryFavoriteDisplayActivity.getPageNum(hostActivity),
                    HistoryFavoriteDisplayActivity.getPageSize(hostActivity),
                    HistoryFavoriteDisplayActivity.getHistoryType(hostActivity));
        }
    }
}
