/*
 * Declares the channel screen's contract: the presenter loads, saves and uploads channels, and
 * reports back through the view callbacks with subscribed and unsubscribed lists.
 */
package com.fensatro.en.news.channel;

import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

public class ChannelContract {
    public interface ChannelPresenter<T> extends BaseContract.BasePresenter<T> {
        void getNewsData();
        void sendSavedChannelData(List<SortNewsChannelBean> channelList);
        void saveLocalData(List<SortNewsChannelBean> subscribed, List<SortNewsChannelBean> unSubscribed);
    }

    public interface ChannelView extends BaseContract.BaseView {
        void showNewsData(ArrayList<SortNewsChannelBean> subscribed, ArrayList<SortNewsChannelBean> unSubscribed);
        void showNetChannelData(ArrayList<SortNewsChannelBean> subscribed, ArrayList<SortNewsChannelBean> unSubscribed);
        /**
         * Receives true when the stored subscribed list differed from the given one and a rewrite
         * of the stored channels was attempted.
         */
        void saveDataUpdate(boolean isUpda);
    }
}
