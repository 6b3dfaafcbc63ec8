/*
 * Declares the view and presenter interfaces that a topic news screen and its presenter implement
 * against each other.
 */
package com.fensatro.en.news.topic;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

/**
 * The presenter requests data and the view receives the results through its show and bind
 * callbacks.
 */
public class TopicNewsContract {
    public interface TopicNewsView extends BaseContract.BaseView {
        @Deprecated
        void showTopContent(String title, String desc);
        @Deprecated
        void showTopContent(String title, String desc,String imgUrl);
        @Deprecated
        void showTopicNewsList(List<ChannelNewsBean> list, long viewCount);

        /**
         * Replaces the deprecated overloads and adds the view count.
         */
        void showTopContent(String title, String desc, String imgUrl, long viewCount);
        /**
         * Replaces the deprecated two-argument list callback and also carries the topic detail.
         */
        void showTopicNewsList(List<ChannelNewsBean> list, long viewCount, TopicDetail topicDetail);
        /**
         * Appends a further page of results after a load with a later startPage.
         */
        void showMoreTopicNewsList(List<ChannelNewsBean> list);
        void bindShareInfo(ShareInfoBean shareInfoBean);
        void onCollectionNewsResult(boolean isCollected);

    }

    /**
     * The type parameter is the view type passed on to BaseContract.BasePresenter.
     */
    public interface TopicNewsPresenter<T> extends BaseContract.BasePresenter<T> {

        /**
         * 获取列表页顶部内容
         * @param channelId 频道id
         */
        @Deprecated
        void getTopContent(String channelId);

        /**
         * 获取新闻列表
         * @param channelId 频道id
         * @param startPage 起始页码
         * @param count 个数
         */
        void getTopicNewsList(String channelId, int startPage, int count);


        /**
         * Paired with onCollectionNewsResult on the view, which receives the collected state.
         */
        void collectNews(String newsId);
        void cancelCollectNews(String newsId);
        /**
         * Returns the state synchronously, unlike the collect and cancel calls.
         */
        boolean isNewsCollected(String newsId);
        void deleteTopicCount(String topicId);
    }
}
