/*
 * Declares the feedback screen's contract: the presenter submits text, contact details, a problem
 * type and optional images, and the view is told success or failure.
 */
package com.fensatro.en.me.contract;

import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class FeedBackContract {

    public interface FeedBackView extends BaseContract.BaseView {
        void failed();
        void success();
        void showProgress();

    }


    public interface FeedBackPresenter<T> extends BaseContract.BasePresenter<T> {

        void submitFeedback(String content, List<FeedbackImageItem> feedbackImageItems,String contact,String phone,int problemType);
    }
}
