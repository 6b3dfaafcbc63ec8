/*
 * Pairs the view and presenter interfaces for the user's comment list: the presenter fetches
 * comments or deletes one by id, and results come back through showNetworkData and
 * showDeleteComment.
 */
package com.fensatro.en.me.contract;

import com.fensatro.en.me.bean.MineCommentsBean;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class CommentsContract {

    public interface CommentsView extends BaseContract.BaseView {
        void showNetworkData(List<MineCommentsBean.DataBean> data);
        /**
         * position is the list index passed in to deleteComment, handed back so the view knows
         * which row the result is about.
         */
        void showDeleteComment(boolean isSuccess, int position);
    }


    public interface CommentsPresenter<T> extends BaseContract.BasePresenter<T> {
        //网络请求
        void getNetworkData();
        void deleteComment(String commentId, int position);
    }
}
