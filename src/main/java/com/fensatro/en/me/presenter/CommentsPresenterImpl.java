/*
 * Drives the user's comment list. getNetworkData fetches the logged-in user's comments, and
 * deleteComment removes one by id. Both build an RxJava chain that makes the Retrofit call,
 * applies RxUtil schedulers, binds to the view's lifecycle and passes through RxUtil.handleToken
 * before reporting to mView. Each call shows a loading indicator or dialog first and dismisses it
 * before delivering a result.
 */
package com.fensatro.en.me.presenter;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.DeleteCommentRequestBean;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.contract.CommentsContract;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Presenter层接口实现类
 */

public class CommentsPresenterImpl extends BaseRxPresenter<CommentsContract.CommentsView>
        implements CommentsContract.CommentsPresenter<CommentsContract.CommentsView> {

    @Override
    public void getNetworkData() {
        // A logged-out user gets an empty list at once, without a loading indicator or a network
        // call.
        if (!UserInfo.getInstance().isLogin()) {
            mView.showNetworkData(new ArrayList<>());
            return;
        }
        mView.showLoading();
        // Starting from a dummy item lets flatMap build the request inside the stream, so the call
        // is made on subscription under the schedulers composed below.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().userComments())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(mView.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                    mView.dismissLoading();
                    // A null or empty data list both become a new empty list, so showNetworkData
                    // is never given null from here.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        List<MineCommentsBean.DataBean> data = bean.getData();
                        mView.showNetworkData(data);
                    } else {
                        mView.showNetworkData(new ArrayList<>());
                    }
                }, e -> mView.showErrorView(e));
    }

    @Override
    public void deleteComment(String commentId, int position) {
        // The dialog text is read from string resources through the application context.
        mView.showLoadingDialog(GlobalApplication.getContext().getResources().getString(R.string.delete_comment));
        DeleteCommentRequestBean.DataBean dataBean = new DeleteCommentRequestBean.DataBean();
        dataBean.setCommentId(commentId);
        // The request pairs the comment id with the current user's id.
        dataBean.setUserId(UserInfo.getInstance().getUserId());
        Flowable.just(new Object())
                .flatMap(new Function<Object, Publisher<BaseRmrbResponseBean>>() {
                    @Override
                    public Publisher<BaseRmrbResponseBean> apply(@NonNull Object o) throws Exception {
                        return RetrofitManager.builder().deleteComment(new DeleteCommentRequestBean(dataBean));
                    }
                })
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(mView.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .compose(mView.bindRxLifeCycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> {
                    mView.dismissLoadingDialog();
                    // Only code 0 counts as success; the position from the caller is echoed back
                    // unchanged so the view can update that row.
                    mView.showDeleteComment(baseBean.getCode() == 0, position);
                }, e -> {
                    mView.dismissLoadingDialog();
                    // On error the dialog is closed first and the throwable is passed to showError
                    // rather than showDeleteComment.
                    mView.showError(e);
                });
    }
}
