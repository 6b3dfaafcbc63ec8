/*
 * Loads pages of news for one topic from the network, hands them to the view, and keeps one stored
 * total per topic in a local greenDAO table so the first page can report how far the total has
 * moved since the last load. It also adds and removes favorites through network calls and mirrors
 * each success in a local favorites table looked up by news id; isNewsCollected and
 * getNewsCollectionId read only that table. Every request is composed with RxUtil's scheduler
 * helper and the view's lifecycle binding, and results return through mView callbacks.
 * cancelCollectNews relies on the collection id that an earlier successful collectNews stored
 * locally.
 */
package com.fensatro.en.news.topic;

import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.bean.FavoritesResult;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.TopicNewsCountBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.topic.bean.TopicNewsCountBean;
import com.fensatro.en.news.topic.bean.TopicNewsListResult;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TopicNewsPresentImpl extends BaseRxPresenter<TopicNewsContract.TopicNewsView> implements TopicNewsContract.TopicNewsPresenter<TopicNewsContract.TopicNewsView> {
    private static final String TAG = "TopicNewsPresentImpl";

    @Override
    public void getTopicNewsList(final String topicId, final int pageNo, final int pageSize) {
        if (pageNo==1 && mView!=null){
            mView.showLoading();
        }
        RetrofitManager.builder().getTopiceNewsListData(topicId, pageSize, pageNo)//这里是调接口网络请求的
                .compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(new Consumer<TopicNewsListResult>() {
                               @Override
                               public void accept(TopicNewsListResult topicNewsListResult) throws Exception {
                                   // Loading is dismissed on every response, including later pages
                                   // where it was never shown.
                                   if (mView!=null) mView.dismissLoading();
                                   if (topicNewsListResult !=null && topicNewsListResult.getCode() == 0) {
                                       topnewsResult(topicNewsListResult,pageNo,topicId);
                                       // This runs after topnewsResult has already passed the list
                                       // to the view and caught its own exceptions, and is skipped
                                       // when the view or the topic detail is absent.
                                       if (mView!=null && topicNewsListResult.getData()!=null && topicNewsListResult.getData().topicDetail!=null)
                                           mView.bindShareInfo(topicNewsListResult.getData().topicDetail.getShareInfo());
                                   }else if (topicNewsListResult !=null && topicNewsListResult.getCode() == 404){
                                       // A 404 is treated as a topic with no news: a null list, a
                                       // zero count and no topic detail.
                                       mView.showTopicNewsList(null,0,null);

                                   }else {
                                       mView.showError(null);
                                   }
                               }
                           }, new Consumer<Throwable>() { //异常处理
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A network or parsing failure hides the indicator and shows
                                   // the error state in place of a list.
                                   throwable.printStackTrace();
                                   if (mView!=null){
                                       mView.dismissLoading();
                                       mView.showError(null);
                                   }
                               }
                           }
                );
    }


    /**
     * A non-empty list on page 1 is shown with a change count and then the new total is stored; on
     * later pages it is appended through showMoreTopicNewsList. An empty or null list shows an
     * empty first page or a null "more" list. The outer catch logs any exception, such as a null
     * getData(), so the view gets no callback in that case.
     */
    private void topnewsResult(TopicNewsListResult topicNewsListResult,int pageNo,String topicId){
        try
        {
            ArrayList<ChannelNewsBean> channelNewsBeans = topicNewsListResult.getData().topicNews;
            if(channelNewsBeans != null && topicNewsListResult.getData().topicNews.size() > 0)
            {
                ArrayList<ChannelNewsBean> newsList = topicNewsListResult.getData().topicNews;
                if(pageNo == 1)
                {
                    // Stays 0 when there is no stored row for the topic or the lookup throws.
                    long newsCount=0;

                    try {
                        List<TopicNewsCountBean> queryList = CommonQueryHelper.getInstance().queryList(TopicNewsCountBeanDao.Properties.TopicNewsId.eq(topicId), TopicNewsCountBean.class);
                        if (queryList!=null && queryList.size()>0){
                            TopicNewsCountBean bean = queryList.get(0);
                           // Absolute difference between the server total and the stored one:
                           // stored 40 and server 45 gives 5, and stored 45 and server 40 gives
                           // -5, which is turned into 5.
                           newsCount =topicNewsListResult.getData().totalNewsCount-bean.getTotalNewsCount();
                            if (newsCount<0){
                                newsCount = -newsCount;
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Shown before the new total is saved, so the count is measured against the
                    // previous load and not against this one.
                    if (mView!=null) mView.showTopicNewsList(newsList,newsCount,topicNewsListResult.getData().topicDetail);

                    try {
                        // Existing rows for the topic are deleted before the insert, so each topic
                        // keeps at most one stored total; failures here are ignored and the list
                        // already shown stays.
                        TopicNewsCountBean topicNewsCountBean = new TopicNewsCountBean(null, topicNewsListResult.getData().totalNewsCount, topicId);
                        List<TopicNewsCountBean> queryList = CommonQueryHelper.getInstance().queryList(TopicNewsCountBeanDao.Properties.TopicNewsId.eq(topicId), TopicNewsCountBean.class);
                        if (queryList!=null){
                            GreenDaoHelper.getDaoInstance().getTopicNewsCountBeanDao().deleteInTx(queryList);
                        }
                        GreenDaoHelper.getDaoInstance().getTopicNewsCountBeanDao().insertOrReplace(topicNewsCountBean);
                    } catch (Exception e) {
                    }

                }
                else
                {
                    // Later pages skip the count logic and leave the stored total unchanged.
                    if (mView!=null) mView.showMoreTopicNewsList(newsList);
                }
            }else{
                // An empty first page still passes the topic detail so the header can be drawn.
                if(pageNo == 1) {
                    mView.showTopicNewsList(null,0,topicNewsListResult.getData().topicDetail);
                } else {
                    mView.showMoreTopicNewsList(null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public void getTopContent(String channelId){
    }
    @Override
    public void collectNews(String newsId) {
        // The request carries device id, user id and news id; unlike cancelCollectNews, it is sent
        // without checking the login state.
        FavoritesRequest.Favorites favorites  = new FavoritesRequest.Favorites();
        favorites.setDeviceId(AppInfo.getInstance().getDeviceId());
        favorites.setUserId(UserInfo.getInstance().getUserId());
        favorites.setNewsId(newsId);
        Flowable.just(new Object())
                .flatMap(new Function<Object, Flowable<FavoritesResult>>() {
                    @Override
                    public Flowable<FavoritesResult> apply(Object o) throws Exception {
                        // The Retrofit call is built inside flatMap, so it is created only when
                        // the chain is subscribed.
                        return RetrofitManager.builder().collectNews(new FavoritesRequest(favorites));
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleToken())
                .compose(mView.bindRxLifeCycle())
                .subscribe(result -> {
                    if (result.getCode() == 0){
                        mView.onCollectionNewsResult(true);
                        if (result.getData()!=null){
                            // The returned favorite is stored locally so that getNewsCollectionId
                            // can later supply its collection id for cancelling.
                            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(result.getData());
                        }
                    }else {
                        // A non-zero code or an error both report the news as not collected.
                        mView.onCollectionNewsResult(false);
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    mView.onCollectionNewsResult(false);
                });
    }

    @Override
    public void cancelCollectNews(String newsId) {
        // Returns without any view callback when the user is logged out or no local favorite
        // exists, because the server request needs the stored collection id.
        String newsCollectionId = getNewsCollectionId(newsId);
        if (newsCollectionId==null) return;
        FavoritesRequest.Favorites favorites  = new FavoritesRequest.Favorites();
        favorites.setUserId(UserInfo.getInstance().getUserId());
        favorites.setCollectionId(newsCollectionId);
        Flowable.just(new Object())
                .flatMap(new Function<Object, Flowable<BaseRmrbResponseBean>>() {
                    @Override
                    public Flowable<BaseRmrbResponseBean> apply(Object o) throws Exception {
                        return RetrofitManager.builder().cancelCollectNews(new FavoritesRequest(favorites));
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleToken())
                .compose(mView.bindRxLifeCycle())
                .subscribe(bean -> {
                    if (bean.getCode() == 0){
                        // On success the view is told the item is no longer collected and the
                        // local row is removed; on failure the view is told it is still collected.
                        mView.onCollectionNewsResult(false);
                        removeCollectedNews(newsId);
                    }else {
                        mView.onCollectionNewsResult(true);
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    mView.onCollectionNewsResult(true);
                });
    }



    @Override
    public void deleteTopicCount(String topicId) {
        // Removing the stored total makes the next first-page load report a count of 0.
        List<TopicNewsCountBean> queryList = CommonQueryHelper.getInstance().queryList(TopicNewsCountBeanDao.Properties.TopicNewsId.eq(topicId), TopicNewsCountBean.class);
        if (queryList!=null){
            GreenDaoHelper.getDaoInstance().getTopicNewsCountBeanDao().deleteInTx(queryList);
        }
    }

    @Override
    public boolean isNewsCollected(String newsId) {
        // Checks only the local table by news id, without the login check that getNewsCollectionId
        // makes; a lookup exception yields false.
        if (newsId==null) return false;
        try {
            FavoritesDataBean favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
            if (favoritesDataBean!=null){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getNewsCollectionId(String newsId) {
        // Static so it can be called without a presenter; returns null when logged out, for a null
        // id, when no row exists, or when the lookup throws.
        if (!UserInfo.getInstance().isLogin()) return null;
        if (newsId==null) return null;
        try {
            FavoritesDataBean favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
            if (favoritesDataBean!=null){
                return favoritesDataBean.getCollectionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean removeCollectedNews(String newsId) {
        // Deletes the local favorite keyed by newsId; errors are logged and the method returns
        // false on every path.
        if (newsId==null) return false;
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
