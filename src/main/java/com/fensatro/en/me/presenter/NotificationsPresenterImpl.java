/*
 * Loads this device's notification list and passes it to the view, with a loading indicator shown
 * until the answer arrives.
 */
package com.fensatro.en.me.presenter;

import com.fensatro.en.me.contract.NotificationsContract;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * @Description Presenter层接口实现类: the pushes this device received.
 */
public class NotificationsPresenterImpl extends BaseRxPresenter<NotificationsContract.NotificationsView>
        implements NotificationsContract.NotificationsPresenter<NotificationsContract.NotificationsView> {

    @Override
    public void getNetworkData() {
        mView.showLoading();
        // The request is built inside flatMap, so it starts only on subscription; the chain then
        // binds to the view's lifecycle and passes through handleToken and the scheduler helpers
        // before the result reaches the view.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().queryNotification())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(mView.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                    // dismissLoading runs only on success; the error path calls showErrorView
                    // alone, so the view has to clear its loading indicator there.
                    mView.dismissLoading();
                    // A null list is shown as an empty one.
                    mView.showNetworkData(bean.getData() != null ? bean.getData() : new ArrayList<>());
                }, e -> mView.showErrorView(e));
    }
}
