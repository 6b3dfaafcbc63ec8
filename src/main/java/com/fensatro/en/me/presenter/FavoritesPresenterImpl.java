/*
 * Manages the favourites list from two stores. When the user is logged in, it pages through the
 * server with CollectionListRequest and sends deletions through RetrofitManager. When logged out,
 * it reads and edits the local greenDAO FavoritesDataBean table. Logged-in deletes and clears also
 * remove the matching local rows once the server answers. Results return through showNetworkData,
 * showDeleteFavorites and showCleanFavorites, where isFromLocal tells which store a list came
 * from.
 */
package com.fensatro.en.me.presenter;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.BatchRemoveCollectionRequestBean;
import com.fensatro.en.me.bean.CleanCollectionRequestBean;
import com.fensatro.en.me.bean.CollectionListBean;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.contract.FavoritesContract;
import com.fensatro.en.me.model.CollectionListRequest;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Presenter层接口实现类
 */

public class FavoritesPresenterImpl extends BaseRxPresenter<FavoritesContract.FavoritesView>
        implements FavoritesContract.FavoritesPresenter<FavoritesContract.FavoritesView> {

    @Override
    public void getNetworkData(final int pageNo, final int pageSize, final int loadType) {
        // On the logged-out path pageNo and pageSize are ignored, and every stored row is returned
        // in one list flagged as local.
        if (!UserInfo.getInstance().isLogin()) {
            // 未登录时读取本地收藏
            try {
                List<FavoritesDataBean> favoritesDataBeanList = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().loadAll();
                // A null result and any thrown exception both turn into an empty list, so the view
                // still gets an answer with the same loadType.
                if (favoritesDataBeanList == null) {
                    favoritesDataBeanList = new ArrayList<>();
                }
                mView.showNetworkData(favoritesDataBeanList, loadType, true);
            } catch (Exception e) {
                mView.showNetworkData(new ArrayList<>(), loadType, true);
            }
            return;
        }
        CollectionListRequest.loadData(pageNo, pageSize, new Callback() {
            @Override
            public void onResponse(Response response) {
                // The response is cast to the CollectionListBean type the request was started
                // with. Its data list goes to the view unchanged, flagged as server data.
                CollectionListBean bean = (CollectionListBean) response;

                List<FavoritesDataBean> data = bean.getData();

                mView.showNetworkData(data, loadType, false);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request goes to showErrorView; loadType is not passed on.
                mView.showErrorView(e);
            }
        });
    }

    @Override
    public void deleteFavorites(final ArrayList<FavoritesDataBean> newsIdList) {
        // The dialog opens before the branch so that both paths close it. On the logged-out path
        // it closes within this same call.
        mView.showLoadingDialog("");
        if (UserInfo.getInstance().isLogin()) {
            // The server request identifies favourites by collectionId, gathered from each
            // selected item, along with user, device and version info and a monitor flag of 1.
            BatchRemoveCollectionRequestBean bean = new BatchRemoveCollectionRequestBean();
            bean.setUserId(UserInfo.getInstance().getUserId());
            bean.setDeviceId(AppInfo.getInstance().getDeviceId());
            bean.setAppVersion(AppInfo.getInstance().getInterfaceCode());
            bean.setMonitorFlag(1);
            for (FavoritesDataBean favoritesDataBean : newsIdList) {
                bean.addCollectionId(favoritesDataBean.getCollectionId());
            }

            Flowable.just(new Object())
                    .flatMap(new Function<Object, Publisher<BaseRmrbResponseBean>>() {
                        @Override
                        public Publisher<BaseRmrbResponseBean> apply(@NonNull Object o) throws Exception {
                            return RetrofitManager.builder().delAnyCollectNews(bean);
                        }
                    })
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(mView.bindRxLifeCycle())
                    .compose(RxUtil.handleToken())
                    .compose(mView.bindRxLifeCycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseRmrbResponseBean>() {
                        @Override
                        public void accept(@NonNull BaseRmrbResponseBean baseBean) throws Exception {
                            // This runs for any server response, whatever its code. Local rows are
                            // deleted by newsId, the local table's key, in one transaction. A
                            // local failure is only logged, so the dialog still closes and the
                            // view still hears back.
                            try {
                                ArrayList<String> ids = new ArrayList<>();
                                for (int i = 0; i < newsIdList.size(); i++) {
                                    ids.add(newsIdList.get(i).getNewsId());
                                }
                                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(ids);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mView.dismissLoadingDialog();
                            // Success means code 0 or 200. For example, a response with code 500
                            // reports false even though the local rows were already removed above.
                            mView.showDeleteFavorites(baseBean.getCode() == 0 || baseBean.getCode() == 200, newsIdList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // Network or token errors skip the local delete, so local rows stay as
                            // they were.
                            mView.dismissLoadingDialog();
                            mView.showError(e);
                        }
                    });
        } else {
            // The logged-out path deletes one row per selected item, keyed by newsId, and then
            // reports true.
            for (int i = 0; i < newsIdList.size(); i++) {
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKey(newsIdList.get(i).getNewsId());
            }
            mView.dismissLoadingDialog();
            mView.showDeleteFavorites(true, newsIdList);
        }
    }

    @Override
    public void cleanFavorites() {
        mView.showLoadingDialog("");
        if (UserInfo.getInstance().isLogin()) {
            // The clear request carries no ids, only user, device, version and a monitor flag of
            // 1.
            CleanCollectionRequestBean bean = new CleanCollectionRequestBean();
            bean.setUserId(UserInfo.getInstance().getUserId());
            bean.setDeviceId(AppInfo.getInstance().getDeviceId());
            bean.setAppVersion(AppInfo.getInstance().getInterfaceCode());
            bean.setMonitorFlag(1);
            Flowable.just(new Object())
                    .flatMap(new Function<Object, Publisher<BaseRmrbResponseBean>>() {
                        @Override
                        public Publisher<BaseRmrbResponseBean> apply(@NonNull Object o) throws Exception {
                            return RetrofitManager.builder().cleanCollectNews(bean);
                        }
                    })
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(mView.bindRxLifeCycle())
                    .compose(RxUtil.handleToken())
                    .compose(mView.bindRxLifeCycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseRmrbResponseBean>() {
                        @Override
                        public void accept(@NonNull BaseRmrbResponseBean baseBean) throws Exception {
                            try {
                                // The whole local table is wiped for any server response, before
                                // the result code is looked at.
                                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteAll();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mView.dismissLoadingDialog();
                            // The same 0-or-200 rule as in deleteFavorites decides the reported
                            // success.
                            mView.showCleanFavorites(baseBean.getCode() == 0 || baseBean.getCode() == 200);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            mView.dismissLoadingDialog();
                            mView.showError(e);
                        }
                    });
        } else {
            // The logged-out clear wipes the local table and reports true without a network call.
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteAll();
            mView.dismissLoadingDialog();
            mView.showCleanFavorites(true);
        }
    }
}
