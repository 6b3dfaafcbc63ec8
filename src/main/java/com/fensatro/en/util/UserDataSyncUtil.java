/*
 * Replaces the locally stored favorites with the server's full collection list in one asynchronous
 * pass.
 */
package com.fensatro.en.util;

import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.network.RetrofitManager;

import io.reactivex.Flowable;

public class UserDataSyncUtil {
    /*获取收藏的文章*/
    public static void getCollectedNewsData() {
        // Requests page 1 with Integer.MAX_VALUE as the page size so that one response holds every
        // favorite.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().collectionList(1, Integer.MAX_VALUE))
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(resp -> {
                    // Only code 0 changes the database. Deleting first means an empty list clears
                    // the table; a failed request leaves it unchanged.
                    if (resp.getCode() == 0) {
                        //清空数据
                        GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteAll();
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insertInTx(resp.getData());
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }
}
