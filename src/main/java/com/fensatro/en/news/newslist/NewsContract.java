/*
 * Pairs the news list view with its presenter. The presenter fetches channel news and hands each
 * result to one of three view callbacks: the first page, a preloaded later page, or a plain
 * load-more page. Failures reach the view through showError. Cached local news arrives through
 * updateLocalChannelNews, which may receive null when the read fails.
 */
package com.fensatro.en.news.newslist;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newslist.bean.BaseChannelNewsList;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

public class NewsContract {
    public interface NewsView extends BaseContract.BaseView {

        void showNewsData(BaseChannelNewsList bannerInfo);

        void showPreLoadData(BaseChannelNewsList bannerInfo);

        void showLoadMoreNewsData(BaseChannelNewsList bannerInfo);

        void updateLocalChannelNews(List<ChannelNewsBean> newsList);
    }

    public interface NewsPresenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * NewsPresentImpl treats position as the page number, and a lastTime of 0 there means the
         * current time.
         */
        void getTopNewsRetry(boolean isPreLoad, int position, String channelUniqueId, Long lastTime);

        void getChannelNews(boolean isPreLoad, int pageNo, String channelUniqueId, String latitude);

        void getChannelNews(boolean isPreLoad, int pageNo, String channelUniqueId, String latitude, long lastTime);

        void getPreLoadNewsDetail(String... newsId);

        void getLocalChannelBanner(String show_channel_unique_id);

        void getLocalChannelNews(String showChannelUniqueId);
    }

}
