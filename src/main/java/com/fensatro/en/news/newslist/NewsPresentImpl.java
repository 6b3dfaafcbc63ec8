/*
 * Loads channel news for the list screen and keeps related local data in the database. Each
 * network call is wrapped in a Flowable that sends the request on subscription. A successful page
 * is first filtered against the channel's not-interested records. It is then routed to
 * showNewsData, showPreLoadData or showLoadMoreNewsData by page number and preload flag; failures
 * go to showError. Static helpers prefetch and cache article details, replace or append a
 * channel's stored news, banners and count, and forward refresh events to XILogger. mView may be
 * null whenever a callback arrives, so every view call is guarded.
 */
package com.fensatro.en.news.newslist;

import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.google.gson.Gson;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.ChannelBannersBeanDao;
import com.fensatro.en.dao.autoGenerate.ChannelNewsBeanDao;
import com.fensatro.en.dao.autoGenerate.ChannelNewsCountBeanDao;
import com.fensatro.en.dao.autoGenerate.NotInterestedNewsDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newslist.bean.BaseChannelNewsList;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.news.newslist.bean.ChannelNewsCountBean;
import com.fensatro.en.news.newslist.bean.NewsRequestBody;
import com.fensatro.en.news.newslist.bean.NotInterestedNews;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class NewsPresentImpl extends BaseRxPresenter<NewsContract.NewsView> implements NewsContract.NewsPresenter<NewsContract.NewsView> {

    /**
     * This is an instance field, so the static helpers cannot use it; saveNewsData logs under its
     * own tag instead.
     */
    String TAG = NewsPresentImpl.class.getSimpleName();


    /**
     * Requests top news with a JSON body that is built once and reused by every retry. lastTime
     * must be non-null, because comparing the Long with 0 unboxes it; a value of 0 means now.
     */
    @Override
    public void getTopNewsRetry(boolean isPreLoad, int pageNo, String channelUniqueId, Long lastTime) {
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        // Example: pageNo 1 with lastTime 0 sends the current millis and "down"; pageNo 3 sends
        // "up".
        NewsRequestBody newsRequestBody =
                new NewsRequestBody(UserInfo.getInstance().getCurrentId(), lastTime,pageNo==1?"down":"up");

        // For later pages, lastUpdateTime is cleared and lastTime is sent as lastPublishTime
        // instead.
        if (pageNo > 1) {
            newsRequestBody.setLastUpdateTime(null);
            newsRequestBody.setLastPublishTime(lastTime);
        }

        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        
        // Serialised with a new Gson through NBSGsonInstrumentation. The same RequestBody object
        // serves the first call and each retry.
        RequestBody body = RequestBody.create(mediaType, NBSGsonInstrumentation.toJson(gson, newsRequestBody));
        // Starting from a dummy item and flatMapping delays the network call until subscription,
        // so retryWhen can resubscribe and run the request again.
        Flowable.just(new Object()).flatMap((Function<Object, Publisher<BaseChannelNewsList>>) new Function<Object, Publisher<BaseChannelNewsList>>() {
            @Override
            public Publisher<BaseChannelNewsList> apply(Object s) throws Exception {

                return RetrofitManager.builder().getTopNewsData(body);
            }
        }).flatMap(new Function<BaseChannelNewsList, Publisher<?>>() {
            @Override
            public Publisher<?> apply(BaseChannelNewsList baseChannelNewsList) throws Exception {
                // A response with code 200 becomes an error whose message is Retry; every other
                // response is passed on unchanged.
                if (baseChannelNewsList != null && baseChannelNewsList.getCode() == 200) {
                    return Flowable.error(new RuntimeException("Retry"));
                }
                return Flowable.just(baseChannelNewsList);
            }
        })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(io.reactivex.Flowable<Throwable> throwableFlowable) throws Exception {
                        // Every error is logged. A Retry error maps to an extra getTopNewsData
                        // call, and when that call emits, retryWhen resubscribes upstream, so the
                        // request is sent again from the first flatMap. Any other error, or an
                        // error from that extra call, ends the stream. There is no limit on the
                        // number of retries.
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {

                                throwable.printStackTrace();
                                AppLog.e(TAG,throwable);
                                if (throwable instanceof RuntimeException && "Retry".equals(throwable.getMessage())) {
                                    return RetrofitManager.builder().getTopNewsData(body);
                                }
                                return Flowable.error(new Throwable("Error"));
                            }
                        });
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        AppLog.d(TAG,response);
                        AppLog.d(TAG, pageNo);

                        AppLog.d(TAG, isPreLoad);

                        if (response != null) {
                            BaseChannelNewsList bannerInfo = (BaseChannelNewsList)response;
                            if (bannerInfo.getCode() != 200) {
                                if (response instanceof BaseChannelNewsList) {

                                    // Drops the articles this channel has marked not interested
                                    // before any view callback sees the list.
                                    filterNotInterested(bannerInfo, channelUniqueId);

                                    // Page 1 always goes to showNewsData, even when isPreLoad is
                                    // true. Later pages go to showPreLoadData when preloading and
                                    // to showLoadMoreNewsData otherwise. Example: pageNo 2 with
                                    // isPreLoad true calls showPreLoadData.
                                    if (pageNo == 1) {
                                        if (mView != null) {
                                            mView.showNewsData((BaseChannelNewsList) response);
                                        }
                                    } else if (isPreLoad) {
                                        if (mView != null) {
                                            mView.showPreLoadData((BaseChannelNewsList) response);
                                        }
                                    } else {
                                        if (mView != null) {
                                            mView.showLoadMoreNewsData((BaseChannelNewsList) response);
                                        }
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    mView.showError(new Throwable("NoData"));
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(new Throwable("NoData"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        AppLog.e(TAG, throwable);

                        throwable.printStackTrace();
                        if (mView != null) {
                            mView.showError(new Throwable("Error"));
                        }
                    }
                });
    }




    /**
     * Convenience overload; passing 0 makes the full version use the current time.
     */
    @Override
    public void getChannelNews(boolean isPreLoad, int pageNo, String channelUniqueId, String latitude) {
        getChannelNews(isPreLoad, pageNo, channelUniqueId, latitude, 0);
    }

    /**
     * Fetches one page of a channel by channel id, page number and time. Unlike getTopNewsRetry it
     * makes no retry, and success means code 0.
     */
    @Override
    public void getChannelNews(boolean isPreLoad, int pageNo, String channelUniqueId, String latitude, long lastTime) {
        AppLog.e(TAG, "getChannelNews:" + lastTime);

        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        // Copied into a final local because lastTime is reassigned above, and the anonymous
        // Function below can only capture effectively final variables.
        final long finalLastTime = lastTime;
        Flowable.just(new Object()).flatMap(new Function<Object, Publisher<BaseChannelNewsList>>() {
            @Override
            public Publisher<BaseChannelNewsList> apply(Object s) throws Exception {

                return RetrofitManager.builder().getChannelNewsList(channelUniqueId, pageNo, finalLastTime);
            }
        }).compose(RxUtil.<BaseChannelNewsList>rxSchedulerHelper()).subscribe(new Consumer<BaseChannelNewsList>() {
            @Override
            public void accept(BaseChannelNewsList bannerInfo) {

                AppLog.d(TAG,bannerInfo);

                // A null result, or any code other than 0, is shown as NoData.
                if (bannerInfo != null && bannerInfo.getCode() == 0) {

                    filterNotInterested(bannerInfo, channelUniqueId);

                    // Same routing as getTopNewsRetry: the page 1 check comes first, then the
                    // preload flag.
                    if (pageNo == 1) {
                        if (mView != null) {
                            mView.showNewsData(bannerInfo);
                        }
                    } else if (isPreLoad) {
                        if (mView != null) {
                            mView.showPreLoadData(bannerInfo);
                        }
                    } else {
                        if (mView != null) {
                            mView.showLoadMoreNewsData(bannerInfo);
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.showError(new Throwable("NoData"));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Every failure is reduced to a Throwable with message Error for the view.
                AppLog.e(TAG, throwable);
                throwable.printStackTrace();
                if (mView != null) {
                    mView.showError(new Throwable("Error"));
                }
            }
        });
    }


    /**
     * Removes from both article lists of bannerInfo each article whose id is recorded as not
     * interested for channelUniqueId. Records older than 30 days are first deleted from the
     * database. Each stage has its own try block, so a failure in one stage leaves the others
     * running, and nothing is thrown to the caller.
     */
    private void filterNotInterested(BaseChannelNewsList bannerInfo, String channelUniqueId) {

        try {
            List<ChannelNewsBean> xiaobingData = null;
            try {

                // If getData is null or throws, the error is only printed and this list stays
                // null, which skips its filtering below.
                xiaobingData = bannerInfo.getData().getXiaobingRecmdNews();
            } catch (Exception e) {
                e.printStackTrace();

            }

            List<ChannelNewsBean> newsList = null;
            try {

                newsList = bannerInfo.getData().getNewsList();
            } catch (Exception e) {
                e.printStackTrace();

            }


            List<NotInterestedNews> notInterestedNewsList = new ArrayList<>();
            try {
                // The database is queried only when at least one list has items; otherwise
                // notInterestedNewsList stays empty and nothing more happens.
                if ((xiaobingData != null && xiaobingData.size() > 0) || (newsList != null && newsList.size() > 0)) {
                    notInterestedNewsList =
                            CommonQueryHelper.getInstance()
                                    .queryList(NotInterestedNewsDao.Properties.ShowChannelUniqueId.eq(channelUniqueId), NotInterestedNews.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Entries older than 30 days are purged from the database
                if (notInterestedNewsList != null && notInterestedNewsList.size() > 0) {
                    Iterator<NotInterestedNews> notInterestedNewsIterator = notInterestedNewsList.iterator();
                    while (notInterestedNewsIterator.hasNext()) {
                        NotInterestedNews notInterestedNews = notInterestedNewsIterator.next();
                        // Timestamps are in seconds, and 30 * 24 * 3600 = 2,592,000. Example: a
                        // record stamped 1,000,000 expires once now reaches 3,592,000, so a record
                        // exactly 30 days old already counts as expired.
                        if (notInterestedNews.getTimeStamp() + 30 * 24 * 3600 <= System.currentTimeMillis() / 1000) {
                            // The record is deleted from the database and also removed from the
                            // in-memory list, so an expired id no longer filters articles below.
                            GreenDaoHelper.getDaoInstance().getNotInterestedNewsDao().delete(notInterestedNews);
                            notInterestedNewsIterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (notInterestedNewsList != null && notInterestedNewsList.size() > 0) {

                // The ids go into an ArrayList, so each contains call scans every record;
                // duplicate ids do no harm.
                ArrayList<String> newsIds = new ArrayList<>();
                for (NotInterestedNews notInterestedNews : notInterestedNewsList) {
                    newsIds.add(notInterestedNews.getNewsId());
                }

                try {

                    if (xiaobingData != null && xiaobingData.size() > 0) {
                        // Removing through the iterator filters the list in place without a
                        // ConcurrentModificationException.
                        Iterator<ChannelNewsBean> beanIterator = xiaobingData.iterator();
                        while (beanIterator.hasNext()) {
                            ChannelNewsBean channelNewsBean = beanIterator.next();
                            if (newsIds.contains(channelNewsBean.getNewsId())) {
                                beanIterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Same filtering for the main news list; a failure in the recommended list
                    // above does not stop it.
                    if (newsList != null && newsList.size() > 0) {
                        Iterator<ChannelNewsBean> beanIterator = newsList.iterator();
                        while (beanIterator.hasNext()) {
                            ChannelNewsBean channelNewsBean = beanIterator.next();
                            if (newsIds.contains(channelNewsBean.getNewsId())) {
                                beanIterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Prefetches one article detail into the local database unless the stored row already carries
     * this id. A null or empty id returns at once. Results go straight to the database, and
     * failures are only printed.
     */
    public static void getPreLoadNewsDetail(String newsId) {


        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        Flowable.just(new Object()).flatMap(new Function<Object, Publisher<?>>() {
            @Override
            public Publisher<?> apply(final Object response) throws Exception {

                // A missing row is replaced by a new NewsDetail because RxJava 2 rejects null
                // items; the id check below then decides whether to fetch.
                NewsDetail newsDetail = GreenDaoHelper.getDaoInstance().getNewsDetailDao().load(newsId);
                if (newsDetail == null) {
                    newsDetail = new NewsDetail();
                    return Flowable.just(newsDetail);
                }
                return Flowable.just(newsDetail);
            }
        }).compose(RxUtil.<Object>rxSchedulerIOIO()).flatMap(new Function<Object, Publisher<?>>() {
            @Override
            public Publisher<?> apply(final Object o) throws Exception {
                // Already cached locally, nothing to fetch
                if (o != null && newsId.equals(((NewsDetail) o).getNewsId())) {
                    // Empty completes the chain with no item, so the subscriber never runs and
                    // nothing is written.
                    return Flowable.empty();
                }
                return RetrofitManager.builder().getNewsContent(newsId, 1);
            }
        }).compose(RxUtil.<Object>rxSchedulerIOIO())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) {

                        // Only NewsDetailResult items are stored; anything else that is emitted is
                        // ignored.
                        if (response instanceof NewsDetailResult) {
                            insertDB(newsId, ((NewsDetailResult) response).getNewsDetail());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });

    }


    /**
     * Stores a fetched detail under the requested id. Setting newsId makes the id check in
     * getPreLoadNewsDetail match on the next call. insertOrReplaceInTx overwrites an existing row
     * instead of adding a second one. A null detail writes nothing.
     */
    private static void insertDB(String newsId, NewsDetail newsDetail) {

        if (newsDetail == null) {
            return;
        }

        newsDetail.setNewsId(newsId);
        GreenDaoHelper.getDaoInstance().getNewsDetailDao().insertOrReplaceInTx(newsDetail);
    }

    @Override
    public void getPreLoadNewsDetail(String... newsId) {

    }

    /**
     * Reads a channel's stored banners on an io thread and delivers them on the main thread. If
     * the query throws, the error is only printed, and neither an item nor an error is emitted.
     */
    @Override
    public void getLocalChannelBanner(String showChannelUniqueId) {

        Observable.create(new ObservableOnSubscribe<List<ChannelBannersBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChannelBannersBean>> e) {


                try {
                    List<ChannelBannersBean> bannersBeans = new ArrayList<>();


                    bannersBeans =
                            CommonQueryHelper.getInstance()
                                    .queryList(ChannelBannersBeanDao.Properties.ShowChannelUniqueId.eq(showChannelUniqueId),
                                            ChannelBannersBean.class);

                    e.onNext(bannersBeans);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ChannelBannersBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ChannelBannersBean> bannersBeans) {


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads a channel's stored news on an io thread and passes it to updateLocalChannelNews on the
     * main thread. On any error the view receives null instead, so the view must accept a null
     * list.
     */
    @Override
    public void getLocalChannelNews(String showChannelUniqueId) {
        Observable.create(new ObservableOnSubscribe<List<ChannelNewsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChannelNewsBean>> e) {
                List<ChannelNewsBean> results = new ArrayList<>();
                // Not wrapped in a try block: an exception thrown inside subscribe is routed by
                // Observable.create to the error consumer below.
                results = CommonQueryHelper.getInstance().queryList(ChannelNewsBeanDao.Properties.ShowChannelUniqueId.eq(showChannelUniqueId), ChannelNewsBean.class);
                e.onNext(results);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChannelNewsBean>>() {
            @Override
            public void accept(List<ChannelNewsBean> newsList) {
                if (mView != null) {
                    mView.updateLocalChannelNews(newsList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (mView != null) {
                    mView.updateLocalChannelNews(null);
                }
            }
        });
    }
    /**
     * Writes a channel's news to the database on an io thread. With isDelete, the channel's stored
     * news, banners and count are replaced; without it, the given news is appended. An empty
     * channel id returns at once. The stream emits true, or false when an append fails.
     */
    public static void saveNewsData(final String showChannelUniqueId, boolean isDelete, ArrayList<ChannelNewsBean> channelNewsBeans, ChannelNewsCountBean channelNewsCountBean) {

        if (TextUtils.isEmpty(showChannelUniqueId)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {

                if (isDelete) {
                    try {
                        // Stored news is replaced only when the new list has items. A null or
                        // empty list keeps the old rows, but the banners and count are still reset
                        // below.
                        if (channelNewsBeans != null && channelNewsBeans.size() > 0) {


                            List<ChannelNewsBean> existedChannelNewsBeans = new ArrayList<>();


                            existedChannelNewsBeans =
                                    CommonQueryHelper.getInstance()
                                            .queryList(ChannelNewsBeanDao.Properties.ShowChannelUniqueId.eq(showChannelUniqueId),
                                                    ChannelNewsBean.class);


                            if (existedChannelNewsBeans != null) {
                                // All of the channel's rows are deleted before inserting, so
                                // afterwards the table holds only the new list; null entries in
                                // the new list are skipped.
                                GreenDaoHelper.getDaoInstance().getChannelNewsBeanDao().deleteInTx(existedChannelNewsBeans);
                            }


                            for (ChannelNewsBean channelNewsBean : channelNewsBeans) {

                                if (channelNewsBean != null) {
                                    channelNewsBean.setShowChannelUniqueId(showChannelUniqueId);
                                    GreenDaoHelper.getDaoInstance().getChannelNewsBeanDao().insert(channelNewsBean);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // An error here is only logged; the banner and count steps still run, and
                        // true is still emitted.
                        AppLog.e("saveNewsData", "Exception:" + ex.getMessage());
                    }

                    try {


                        try {


                            List<ChannelBannersBean> bannersBeans = new ArrayList<>();


                            bannersBeans =
                                    CommonQueryHelper.getInstance()
                                            .queryList(ChannelBannersBeanDao.Properties.ShowChannelUniqueId.eq(showChannelUniqueId),
                                                    ChannelBannersBean.class);

                            // The channel's banners are only deleted here; nothing writes them
                            // back.
                            GreenDaoHelper.getDaoInstance().getChannelBannersBeanDao().deleteInTx(bannersBeans);
                        } catch (Exception ePath) {
                            ePath.printStackTrace();
                        }


                        try {


                            List<ChannelNewsCountBean> channelNewsCountBeans = new ArrayList<>();


                            channelNewsCountBeans =
                                    CommonQueryHelper.getInstance()
                                            .queryList(ChannelNewsCountBeanDao.Properties.ShowChannelUniqueId.eq(showChannelUniqueId),
                                                    ChannelNewsCountBean.class);


                            if (channelNewsCountBeans != null) {
                                // Old count rows are removed before the new count is written, so
                                // only the passed count remains for the channel.
                                GreenDaoHelper.getDaoInstance().getChannelNewsCountBeanDao().deleteInTx(channelNewsCountBeans);
                            }
                            GreenDaoHelper.getDaoInstance().getChannelNewsCountBeanDao().insertOrReplace(channelNewsCountBean);
                        } catch (Exception eChannelNewsCount) {
                            eChannelNewsCount.printStackTrace();
                        }
                    } catch (Exception eBannersBeans) {
                        eBannersBeans.printStackTrace();
                        e.onNext(false);
                        return;
                    }
                } else {
                    try {


                        // Append mode keeps existing rows. The first failing insert stops the
                        // loop, leaves earlier inserts in place and emits false.
                        if (channelNewsBeans != null) {
                            for (ChannelNewsBean channelNewsBean : channelNewsBeans) {
                                channelNewsBean.setShowChannelUniqueId(showChannelUniqueId);
                                GreenDaoHelper.getDaoInstance().getChannelNewsBeanDao().insert(channelNewsBean);
                            }
                        }
                    } catch (Exception eChannelNewsBeans) {
                        eChannelNewsBeans.printStackTrace();
                        e.onNext(false);
                        return;
                    }
                }


                try {
                    e.onNext(true);
                }catch (Exception eOnNext){
                    eOnNext.printStackTrace();
                    e.onNext(false);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

    }


    /**
     * Sends a header-refresh action to XILogger for the given column and newsId, but only when
     * enableRefreshAction is set and the list has items. Any exception is printed and swallowed,
     * so logging never breaks the caller.
     */
    public static void XILog(String column,String newsId,List<String> list, boolean enableRefreshAction,String tag) {
        try {

            if (list != null && list.size() > 0 && enableRefreshAction) {
                XILogger.refreshActionWithHeaderRefresh(true, column, newsId, tag, list, new ArrayList<String>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
