/*
 * Supplies the "Me" screen's data. getInitData first shows the cached user, then fetches
 * notifications from the server. It counts how many returned items match a read-state row stored
 * in GreenDao, and reports the rest as unread to the view. login hands the platform and view to
 * LoginEntity, which reports back through the view's login callbacks.
 */
package com.fensatro.en.me;

import android.content.Context;

import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.NotificationReadStateBean;
import com.fensatro.en.me.contract.MeContract;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.util.List;

public class MePresentImpl extends BaseRxPresenter<MeContract.MeView> implements MeContract.MePresenter<MeContract.MeView> {

    @Override
    public void getInitData() {
        // The cached user is shown at once, before the network request.
        mView.showInitData(UserInfo.getInstance());
        // A dummy item is flat-mapped into the request, so the query is part of the composed chain
        // with its scheduling, lifecycle binding and token handling.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().queryNotification())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(mView.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(entity -> {
                    // A null or empty result skips showNotification, so the previous title stays.
                    if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                        List<NotificationReadStateBean> list = GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().loadAll();
                        int readCount = 0;
                        if (list != null && list.size() >= 0) {
                            for (int j = 0; j < entity.getData().size(); j++) {
                                for (int k = 0; k < list.size(); k++) {
                                    // The break counts each notification at most once. For
                                    // example, 5 notifications with 2 ids in the read table give 5
                                    // - 2 = 3 unread.
                                    if (list.get(k).getPushId().equals(entity.getData().get(j).getNewsId())) {
                                        readCount++;
                                        break;
                                    }
                                }
                            }
                        }
                        int unReadCount = entity.getData().size() - readCount;
                        mView.showNotification(unReadCount);
                    }
                }, throwable -> {
                    // Errors go to the view, whose showError does nothing.
                    mView.showError(throwable);
                });
    }

    @Override
    public void login(Context context,SHARE_MEDIA flag) {
        LoginEntity.doLogin(context,flag,mView);
    }
}
