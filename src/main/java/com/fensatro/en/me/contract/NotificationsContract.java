/*
 * Declares the notifications screen's contract: the presenter fetches the notification list and
 * the view shows it. The load-type codes mirror those in FavoritesContract.
 */
package com.fensatro.en.me.contract;

import com.fensatro.en.me.bean.MineNotificationBean;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class NotificationsContract {

    public static final int TYPE_FIRST_LOAD = 0x0001;
    public static final int TYPE_LOAD_MORE = 0x0002;
    public static final int TYPE_REFRESH = 0x0003;

    public interface NotificationsView extends BaseContract.BaseView {
        void showNetworkData(List<MineNotificationBean.DataBean> data);
    }

    public interface NotificationsPresenter<T> extends BaseContract.BasePresenter<T> {
        //网络请求
        void getNetworkData();
    }
}
