/*
 * Uploads locally stored favorites that a server listing lacks, and can wipe the local favorites
 * table. sysnFavorites loads every local FavoritesDataBean row and, only if there are any, calls
 * collectionList(1, 20). It then collects the local rows whose newsId does not appear in that one
 * response and sends a separate collectNews request for each one. Each reply's data is inserted
 * into the local DAO. Both requests pass through RxUtil's rxSchedulerIOIO and handleToken
 * transformers, and failures are swallowed or only printed, so callers get no result or error
 * back.
 */
package com.fensatro.en.common.entity;

import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.bean.FavoritesResult;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesBean;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FavoritesEntity {

    /**
     * Returns as soon as the chain is subscribed, without waiting for the network work. Exceptions
     * thrown while loading rows or building the chain are caught and dropped.
     */
    public static void sysnFavorites() {
        try {
            List<FavoritesDataBean> favoritesDataBeanList = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().loadAll();
            // With no local rows, no request is made at all.
            if (favoritesDataBeanList != null && favoritesDataBeanList.size() > 0) {
                // The request is created inside flatMap over a one-item Flowable, so it is made
                // only when the chain is subscribed.
                Flowable.just(new Object()).flatMap(t -> RetrofitManager.builder().collectionList(1, 20))
                        .compose(RxUtil.<FavoritesBean>rxSchedulerIOIO())
                        .compose(RxUtil.<FavoritesBean>handleToken())
                        .subscribe(new Consumer<FavoritesBean>() {
                            @Override
                            public void accept(FavoritesBean listFavoritesResult) {
                                // A null response or null data list sends nothing.
                                if (listFavoritesResult != null && listFavoritesResult.getData() != null) {
                                    List<FavoritesDataBean> dataList = listFavoritesResult.getData();
                                    List<FavoritesDataBean> updateList = new ArrayList<>();
                                    if (dataList.size() == 0) {//如果服务器没有则全部添加
                                        updateList.addAll(favoritesDataBeanList);
                                    } else {//如果服务器有此内容则过滤掉
                                        // Keeps the local rows whose newsId is missing from the
                                        // server list. For example, local A, B, C against server
                                        // A, C gives updateList [B]. Every local row must have a
                                        // non-null newsId, because equals is called on it.
                                        for (int i = 0; i < favoritesDataBeanList.size(); i++) {
                                            boolean exists = false;
                                            for (int j = 0; j < dataList.size(); j++) {
                                                if (favoritesDataBeanList.get(i).getNewsId().equals(dataList.get(j).getNewsId())) {
                                                    exists = true;
                                                    break;
                                                }
                                            }
                                            if (!exists) {
                                                updateList.add(favoritesDataBeanList.get(i));
                                            }
                                        }
                                    }

                                    // Each upload is its own subscribed chain, so this loop
                                    // imposes no order among them, and one failing does not stop
                                    // the rest.
                                    for (int j=0;j<updateList.size();j++){
                                        FavoritesRequest.Favorites favorites = new FavoritesRequest.Favorites();
                                        // Device and user ids are read from the singletons at the
                                        // moment each request is built.
                                        favorites.setDeviceId(AppInfo.getInstance().getDeviceId());
                                        favorites.setUserId(UserInfo.getInstance().getUserId());
                                        favorites.setNewsId(updateList.get(j).getNewsId());
                                        FavoritesRequest request = new FavoritesRequest(favorites);
                                        Flowable.just(new Object()).flatMap(t -> RetrofitManager.builder().collectNews(request))
                                                .compose(RxUtil.<FavoritesResult>rxSchedulerIOIO())
                                                .compose(RxUtil.<FavoritesResult>handleToken())
                                                .subscribe(new Consumer<FavoritesResult>() {
                                                    @Override
                                                    public void accept(FavoritesResult favoritesResult) {
                                                        // Stores whatever data the collect reply returns in
                                                        // one DAO transaction.
                                                        GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insertInTx(favoritesResult.getData());
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        // A failed upload is only printed; the row is not
                                                        // retried or marked.
                                                        throwable.printStackTrace();
                                                    }
                                                });
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // If the list request fails, nothing is uploaded and the error is
                            // dropped.
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Deletes every local favorite row without contacting the server; any DAO exception is
     * swallowed.
     */
    public static void clearAllFavorites() {
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteAll();
        } catch (Exception e) {

        }
    }
}
