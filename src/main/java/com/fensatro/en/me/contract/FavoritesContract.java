/*
 * Declares the favourites screen's view and presenter: the presenter loads pages, deletes a chosen
 * set or clears everything, and results return through the matching show methods. The isFromLocal
 * flag tells the view whether a list came from the device or the server.
 */
package com.fensatro.en.me.contract;

import com.fensatro.en.me.bean.FavoritesDataBean;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class FavoritesContract {

    /**
     * Load-type codes passed through getNetworkData unchanged to showNetworkData, so the view can
     * tell a first load, an appended page and a refresh apart.
     */
    public static final int TYPE_FIRST_LOAD = 0x0001;
    public static final int TYPE_LOAD_MORE = 0x0002;
    public static final int TYPE_REFRESH = 0x0003;

    public interface FavoritesView extends BaseContract.BaseView {
        void showNetworkData(List<FavoritesDataBean> data, int loadType, boolean isFromLocal);
        void showDeleteFavorites(boolean isSuccess, ArrayList<FavoritesDataBean> newsIdList);
        void showCleanFavorites(boolean isSuccess);
    }

    public interface FavoritesPresenter<T> extends BaseContract.BasePresenter<T> {
        //网络请求
        void getNetworkData(int pageNo, int pageSize, int loadType);
        void deleteFavorites(ArrayList<FavoritesDataBean> newsIdList);
        void cleanFavorites();
    }
}
