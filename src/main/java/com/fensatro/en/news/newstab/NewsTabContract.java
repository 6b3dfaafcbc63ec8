/*
 * Pairs a view and a presenter for the news channel tab. Presenter methods load channel
 * configuration from local storage or the network, or query and update it. View methods take the
 * resulting channel lists. BaseContract supplies the shared base types.
 */
package com.fensatro.en.news.newstab;

import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

public class NewsTabContract {
    public interface NewsTabView extends BaseContract.BaseView {

        //频道配置（本地和网络的）

        void showChannelData(ArrayList<NewsChannelBean> arrayList, boolean isLocalChannelData);

        //网络频道配置
        void showChannelNetData(ArrayList<SortNewsChannelBean> newList, ArrayList<SortNewsChannelBean> localList);

        /**
         * Receives new and local channel lists with an int update type, the same kind of value
         * queryLocalAndUpdate takes.
         */
        void queryLocalUpdate(List<SortNewsChannelBean> newList, List<SortNewsChannelBean> localList, int nUpdateChannelType);

        void showInitLocalData(ArrayList<SortNewsChannelBean> freeChannelList, ArrayList<SortNewsChannelBean> showChannelList);
    }

    /**
     * T is passed through unchanged to BaseContract.BasePresenter.
     */
    public interface NewsTabPresenter<T> extends BaseContract.BasePresenter<T> {


        //读取本地/服务端的频道配置
        void getChannelData();

        //获取网络栏目频道配置
        void getChannelNetData();

        void getInitLocalChannelData();

        void queryLocalAndUpdate(int nUpdateChannelType);

    }
}
