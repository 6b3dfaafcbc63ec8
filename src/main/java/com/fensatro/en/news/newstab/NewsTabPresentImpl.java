/*
 * Loads a tab's news channels from the local database and from the server, splits them into
 * subscribed and unsubscribed lists and hands both to the view. Local loads read the stored rows
 * on a background scheduler into the two member lists, and the subscriber then reads those lists
 * and calls the view. The network load records the top channel id in a shared constant, rebuilds
 * both lists from the server list, renumbers their user order, rewrites the stored rows and
 * retries failures using a count shared across instances. Each load overwrites the two lists, so
 * what the view gets reflects whichever load filled them last.
 */
package com.fensatro.en.news.newstab;

import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.common.bean.BaseChannelResult;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.SortNewsChannelBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NewsTabPresentImpl extends BaseRxPresenter<NewsTabContract.NewsTabView> implements NewsTabContract.NewsTabPresenter<NewsTabContract.NewsTabView> {
    private static final String TAG = "NewsTabPresentImpl";
    /**
     * Channels with IsEnable 1 in UserSort order. getLocalData and addOrUpdateWithNetData clear
     * and refill this list, and the view receives this same list object.
     */
    private ArrayList<SortNewsChannelBean> mSubscribedChannels = new ArrayList<>();
    /**
     * Channels with IsEnable 0, kept in the same way as mSubscribedChannels.
     */
    private ArrayList<SortNewsChannelBean> mUnSubscribedChannels = new ArrayList<>();
    private static int retryCount = 0;
    private int RETRY_COUNT = 3;
    /**
     * Set true once a local load has shown a non-empty subscribed list, and false when a local
     * load ends in error. An empty local result leaves it unchanged. The network error consumer
     * reads it to decide whether to show the error view.
     */
    boolean isLocalData;

    @Override
    public void getChannelData() {
        // Passes the server's raw channel list to the view without touching the database or the
        // member lists. A null result or a non-zero code triggers no view call at all, and a
        // failed request passes null and false.
        RetrofitManager.builder().getChannelList()
                .compose(RxUtil.<BaseChannelResult>rxSchedulerHelper())
                .compose(mView.<BaseChannelResult>bindRxLifeCycle())
                .subscribe(new Consumer<BaseChannelResult>() {
                    @Override
                    public void accept(@NonNull BaseChannelResult baseChannelResult) throws Exception {
                        if (baseChannelResult != null && baseChannelResult.getCode() == 0) {
                            // Only a non-empty top id overwrites the shared value, so an empty one
                            // keeps whatever was recorded before.
                            if (!TextUtils.isEmpty(baseChannelResult.getTopNewsUniqueID())) {//记录置顶ID
                                // This static value is shared with getLocalData and
                                // addOrUpdateWithNetData, which fill it only while it is still
                                // empty, so a server value set here wins over their fallbacks.
                                Constant.NEWSCHANNEL_TOPNEWSCHANNELID = baseChannelResult.getTopNewsUniqueID();
                            }
                            // Without this catch, an exception thrown by the view here would be
                            // routed to the error consumer, which would then call showChannelData
                            // again with null and false.
                            try {
                                if (baseChannelResult.getChannelList() != null) {
                                    ArrayList<NewsChannelBean> newsChannelBeans = baseChannelResult.getChannelList();
                                    if (mView != null) {
                                        mView.showChannelData(newsChannelBeans, true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.showChannelData(null, false);
                    }
                });
    }

    @Override
    public void getInitLocalChannelData() {
        // The inner Flowable runs the blocking database read on the scheduler from
        // rxSchedulerIOIO. The emitted "ok" carries no data: the subscriber reads the member lists
        // that getLocalData filled as a side effect.
        Flowable.just(new Object()).flatMap(o -> Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<String> e) throws Exception {
                getLocalData();
                e.onNext("ok");
                e.onComplete();
            }
        }, BackpressureStrategy.LATEST).compose(RxUtil.<String>rxSchedulerIOIO()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        // When the store has no subscribed rows, for example before any network
                        // load has saved channels, nothing is shown and isLocalData keeps its
                        // previous value.
                        if (null != mSubscribedChannels && !mSubscribedChannels.isEmpty()) {
                            isLocalData = true;
                            if (mView != null)
                                mView.showInitLocalData(mSubscribedChannels, mUnSubscribedChannels);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Marking that no local data is on screen means a later network failure of
                        // any kind will show the error view.
                        isLocalData = false;
                        AppLog.e(TAG, "throwable " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void queryLocalAndUpdate(final int state) {
        Flowable.just(new Object()).flatMap(o -> Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<String> e) throws Exception {
                getLocalData();
                e.onNext("ok");
                e.onComplete();
            }
        }, BackpressureStrategy.LATEST).compose(RxUtil.<String>rxSchedulerIOIO()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        AppLog.d(TAG, "mSubscribedChannels " + mSubscribedChannels);
                        if (null != mSubscribedChannels && !mSubscribedChannels.isEmpty()) {
                            if (mView != null) {
                                mView.queryLocalUpdate(mSubscribedChannels, mUnSubscribedChannels, state);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        AppLog.e(TAG, "throwable " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void getChannelNetData() {
        // Resetting the shared counter stops failures from an earlier call from shortening this
        // call's retries.
        retryCount = 0;
        // The request is created inside flatMap, so each resubscription by retryWhen issues a
        // fresh getChannelList call instead of replaying a finished one.
        Flowable.just(new Object()).flatMap(o -> RetrofitManager.builder().getChannelList())
                .compose(RxUtil.<BaseChannelResult>rxSchedulerIOIO())
                .flatMap(new Function<BaseChannelResult, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(@NonNull BaseChannelResult baseChannelResult) throws Exception {
                        AppLog.d(TAG, "baseChannelResult " + baseChannelResult);
                        // A null result or a non-zero code becomes a "NetError" error, so it is
                        // retried and counted exactly like a network failure.
                        if (baseChannelResult != null && baseChannelResult.getCode() == 0) {
                            if (!TextUtils.isEmpty(baseChannelResult.getTopNewsUniqueID())) {//记录置顶ID
                                Constant.NEWSCHANNEL_TOPNEWSCHANNELID = baseChannelResult.getTopNewsUniqueID();
                            }
                            // A null channel list stays null, which makes getAddOrUpdateData fall
                            // back to the stored channels instead of rewriting them.
                            ArrayList<NewsChannelBean> newsChannelBeans = null;
                            if (baseChannelResult.getChannelList() != null) {
                                newsChannelBeans = baseChannelResult.getChannelList();
                            }
                            // The database rewrite happens inside this step, so the subscriber
                            // only runs after both member lists hold the final result.
                            return getAddOrUpdateData(newsChannelBeans);
                        } else {
                            return Flowable.error(new RuntimeException("NetError"));
                        }
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(@NonNull Flowable<Throwable> throwableFlowable) throws Exception {
                        // Each upstream error is turned into a retry decision: an emitted item
                        // resubscribes at once, while an error ends the chain.
                        return throwableFlowable.flatMap(new Function<Throwable, Flowable<?>>() {
                            @Override
                            public Flowable<?> apply(@NonNull Throwable throwable) throws Exception {
                                AppLog.e(TAG, throwable);
                                retryCount++;
                                // retryCount is static, so every presenter instance shares the
                                // count; it is reset at the start of each load and when it reaches
                                // RETRY_COUNT. Below the limit the load is retried. On the third
                                // counted failure the error becomes "NoData", which the error
                                // consumer shows even when local data is on screen.
                                if (retryCount >= RETRY_COUNT) {
                                    retryCount = 0;
                                    return Flowable.error(new RuntimeException("NoData"));
                                }
                                // Retries start immediately with no delay. The count goes 1 and 2
                                // on the first two failures, then reaches 3 on the third, so each
                                // call makes at most three requests.
                                return Flowable.just(throwable);
                            }
                        });
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        AppLog.d(TAG, "mSubscribedChannels " + mSubscribedChannels);
                        AppLog.d(TAG, "mUnSubscribedChannels " + mUnSubscribedChannels);
                        if (mView != null) {
                            // Runs once per successful load and gives the view the member list
                            // objects themselves.
                            mView.showChannelNetData(mSubscribedChannels, mUnSubscribedChannels);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        AppLog.e(TAG, "isLocalData " + isLocalData);
                        AppLog.e(TAG, "throwable " + throwable.getMessage());
                        // The error view appears only when no local channels were shown
                        // (isLocalData is false) or when the message is exactly "NoData". Any
                        // other failure is only logged while local data stays visible.
                        if (throwable != null && (!isLocalData || "NoData".equals(throwable.getMessage()))) {
                            AppLog.e(TAG, "showErrorView " + mView);
                            if (mView != null) {
                                mView.showError(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * With a non-empty server list it rebuilds and stores the channels. With a null or empty list
     * it only reloads the stored rows into the member lists and leaves the database as it is.
     * Either way it emits a single "ok" and completes.
     */
    private Flowable<Object> getAddOrUpdateData(final ArrayList<NewsChannelBean> newsChannelBeans) {
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Object> e) throws Exception {
                if (newsChannelBeans != null && newsChannelBeans.size() > 0) {
                    addOrUpdateWithNetData(newsChannelBeans);
                } else {
                    getLocalData();
                }
                e.onNext("ok");
                e.onComplete();
            }
        }, BackpressureStrategy.LATEST).compose(RxUtil.<Object>rxSchedulerIOIO());
    }

    /**
     * Fills the member lists from the store: enabled rows and disabled rows, each ordered by
     * UserSort. If the first query throws, the second is skipped and both lists end up empty. If
     * only the second throws, only the unsubscribed list ends up empty.
     */
    private void getLocalData() {
        List<SortNewsChannelBean> subscribed = null;
        List<SortNewsChannelBean> unSubscribed = null;
        try {
            subscribed = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(1), SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
            unSubscribed = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(0), SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, "Exception " + e.getMessage());
        }
        AppLog.d(TAG, "subscribed " + subscribed);
        AppLog.d(TAG, "unSubscribed " + unSubscribed);

        // When no top id has been recorded yet, the first subscribed channel by UserSort becomes
        // the top channel.
        if (TextUtils.isEmpty(Constant.NEWSCHANNEL_TOPNEWSCHANNELID) && subscribed != null && subscribed.size() > 0 && subscribed.get(0) != null) {
            Constant.NEWSCHANNEL_TOPNEWSCHANNELID = subscribed.get(0).getUniqueID();
        }
        // The lists are cleared in place and refilled, not replaced, so every earlier reference to
        // them sees the new contents.
        if (mSubscribedChannels != null) {
            mSubscribedChannels.clear();
        }
        if (mUnSubscribedChannels != null) {
            mUnSubscribedChannels.clear();
        }
        if (subscribed != null && subscribed.size() > 0) {
            mSubscribedChannels.addAll(subscribed);
        }
        if (unSubscribed != null && unSubscribed.size() > 0) {
            mUnSubscribedChannels.addAll(unSubscribed);
        }
    }

    /**
     * The stored enabled rows are read only to choose a path: an empty store builds from the
     * server list with addChannels, otherwise updateChannels is used. Either way every stored row
     * is then deleted and both member lists are inserted. getAddOrUpdateData only calls this with
     * a non-empty list, and it runs on the caller's thread.
     */
    public void addOrUpdateWithNetData(ArrayList<NewsChannelBean> tempList) {

        List<SortNewsChannelBean> oldList = null;
        try {
            oldList = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(1), SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, "Exception " + e.getMessage());
        }

        // The top id fallback is the first server channel. The stored list is used only when the
        // server list has no usable first entry.
        if (TextUtils.isEmpty(Constant.NEWSCHANNEL_TOPNEWSCHANNELID)) {
            if (tempList != null && tempList.size() > 0 && tempList.get(0) != null) {
                Constant.NEWSCHANNEL_TOPNEWSCHANNELID = tempList.get(0).getUniqueID();
            } else {
                Constant.NEWSCHANNEL_TOPNEWSCHANNELID = oldList.get(0).getUniqueID();
            }
        }
        if (mSubscribedChannels != null) {
            mSubscribedChannels.clear();
        }
        if (mUnSubscribedChannels != null) {
            mUnSubscribedChannels.clear();
        }
        if (oldList == null || (oldList != null && oldList.size() == 0)) {
            addChannels(tempList);
        } else {
            updateChannels(tempList, oldList);
        }
        try {
            // The store is rewritten from the member lists, so channels missing from the server
            // list are dropped. An exception here is only logged, and the member lists still reach
            // the view.
            GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().deleteAll();
            GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().insertOrReplaceInTx(mSubscribedChannels);
            GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().insertOrReplaceInTx(mUnSubscribedChannels);
        } catch (Exception e) {
            AppLog.e(TAG, "Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void addChannels(ArrayList<NewsChannelBean> tempList) {
        if (tempList != null && tempList.size() > 0) {
            // With more than 6 channels they are split by IsEnable, which is either the server's
            // subscribed flag or 1 when the channel is not deleteable. With 6 or fewer, every
            // channel goes into the subscribed list whatever its flag and is marked enabled, and no
            // renumbering is done.
            if (tempList.size() > 6) {
                for (NewsChannelBean ncb : tempList) {
                    // The argument 1 gives a non-deleteable channel UserSort 2 and IsEnable 1. In
                    // this branch, resetSubscribed and resetUnSubscribed then overwrite UserSort.
                    SortNewsChannelBean sortNewsChannelData = getSortNewsChannelData(ncb, 1);
                    if (sortNewsChannelData.getIsEnable() == 1) {
                        mSubscribedChannels.add(sortNewsChannelData);
                    } else {
                        mUnSubscribedChannels.add(sortNewsChannelData);
                    }
                }
                resetSubscribed();
                resetUnSubscribed();
            } else {
                for (NewsChannelBean ncb : tempList) {
                    // Here UserSort keeps what getSortNewsChannelData set: 2 for a non-deleteable
                    // channel, and otherwise whatever a new SortNewsChannelBean starts with.
                    SortNewsChannelBean sortNewsChannelData = getSortNewsChannelData(ncb, 1);
                    sortNewsChannelData.setIsEnable(1);
                    mSubscribedChannels.add(sortNewsChannelData);
                }
            }
        }
    }

    /**
     * With a null or empty server list neither member list is filled, so both stay empty after the
     * earlier clear.
     */
    private void updateChannels(ArrayList<NewsChannelBean> newsChannelBeans, List<SortNewsChannelBean> oldChannelBeans) {
        if (newsChannelBeans != null && newsChannelBeans.size() > 0) {
            updateChannelList(newsChannelBeans);
        }
    }

    private void updateChannelList(ArrayList<NewsChannelBean> newsChannelBeans) {
        // The split follows IsEnable (the server's subscribed flag, or 1 for a non-deleteable
        // channel) and the server's order, so any user reordering kept locally is replaced.
        for (NewsChannelBean ncb : newsChannelBeans) {
            SortNewsChannelBean sortNewsChannelData = getSortNewsChannelData(ncb, 1);
            if (sortNewsChannelData.getIsEnable() == 1) {// 订阅的
                mSubscribedChannels.add(sortNewsChannelData);
            } else {
                mUnSubscribedChannels.add(sortNewsChannelData);
            }
        }
        // Renumbering makes the server's order final. For example, 4 subscribed and 2 unsubscribed
        // channels get UserSort 1 to 4 and 4 to 5.
        resetSubscribed();
        resetUnSubscribed();
    }

    /**
     * 如果是Json返回的数据，就需要更新内容，去除已经不在json数据中的数据 首先取出newsChannelBeans的UniqueID和oldChannelBeans中对相同的去重
     */
    @Deprecated
    private void updateChannelList(ArrayList<NewsChannelBean> newsChannelBeans, List<SortNewsChannelBean> oldChannelBeans) {
        // The subscribed pass must run first because it removes stale entries from oldChannelBeans
        // in place, and the unsubscribed pass then compares against that pruned list.
        updateSubscribedData(newsChannelBeans, oldChannelBeans);
        updateUnSubscribedData(newsChannelBeans, oldChannelBeans);
    }

    /**
     * 处理本地订阅栏目更新
     */
    @Deprecated
    private void updateSubscribedData(ArrayList<NewsChannelBean> newsChannelBeans, List<SortNewsChannelBean> oldChannelBeans) {
        // Mutates the caller's oldChannelBeans, removing every stored channel whose UniqueID is
        // not in the server list.
        List<String> newIds = new ArrayList<>();
        for (NewsChannelBean ncb : newsChannelBeans) {
            newIds.add(ncb.getUniqueID());
        }
        if (oldChannelBeans != null && oldChannelBeans.size() > 0) {
            Iterator<SortNewsChannelBean> iterator = oldChannelBeans.iterator();
            while (iterator.hasNext()) {
                if (!newIds.contains(iterator.next().getUniqueID())) {
                    iterator.remove();
                }
            }
        }

        // Keeps the stored order but takes each channel's fields from the server. For example,
        // stored [b, a] and server [a, b, c] give [b, a].
        ArrayList<NewsChannelBean> subscribedList = new ArrayList<>();
        for (int i = 0; i < oldChannelBeans.size(); i++) {
            for (int j = 0; j < newsChannelBeans.size(); j++) {
                if (oldChannelBeans.get(i).getUniqueID().equals(newsChannelBeans.get(j).getUniqueID())) {// 订阅的去重，
                    subscribedList.add(newsChannelBeans.get(j));
                }
            }
        }

        AppLog.d(TAG, "updateSubscribedData subscribedList" + subscribedList);
        // Ids in Constant.defaultChannelIds are treated as fixed channels, which resetSubscribed
        // marks as non-deleteable.
        ArrayList<String> channelIdList = new ArrayList<>(Arrays.asList(Constant.defaultChannelIds));
        for (int i = 0; i < subscribedList.size(); i++) {
            SortNewsChannelBean sortNewsChannelData = getSortNewsChannelData(subscribedList.get(i), 1);
            // UserSort is i + 1, so the subscribed channels are numbered from 1 in their stored
            // order.
            resetSubscribed(channelIdList, i + 1, sortNewsChannelData);
            mSubscribedChannels.add(sortNewsChannelData);
        }
        AppLog.d(TAG, "updateSubscribedData mSubscribedChannels" + mSubscribedChannels);
    }

    /**
     * 处理本地未订阅栏目更新
     */
    @Deprecated
    private void updateUnSubscribedData(ArrayList<NewsChannelBean> newsChannelBeans, List<SortNewsChannelBean> oldChannelBeans) {

        // Server channels whose ids are not among the pruned stored ids become unsubscribed, then
        // resetUnSubscribed numbers them after the subscribed ones.
        List<String> oldIds = new ArrayList<>();
        for (SortNewsChannelBean ncb : oldChannelBeans) {
            oldIds.add(ncb.getUniqueID());
        }

        ArrayList<NewsChannelBean> unSubscribedList = new ArrayList<>();
        // 筛选新的栏目列表中不同的栏目补充到原有列表中
        for (int i = 0; i < newsChannelBeans.size(); i++) {
            if (newsChannelBeans.get(i) != null && !oldIds.contains(newsChannelBeans.get(i).getUniqueID())) {
                unSubscribedList.add(newsChannelBeans.get(i));
            }
        }
        AppLog.d(TAG, "updateUnSubscribedData unSubscribedList" + unSubscribedList);
        for (NewsChannelBean ncb : unSubscribedList) {
            SortNewsChannelBean sortNewsChannelData = getSortNewsChannelData(ncb, 1);
            mUnSubscribedChannels.add(sortNewsChannelData);
        }
        resetUnSubscribed();
    }

    /**
     * 获取 暂时保留
     */
    private SortNewsChannelBean getSortNewsChannelData(NewsChannelBean channelBeans, int size) {
        // Returns null for a null input. A channel with deleteable 0 is forced enabled with
        // UserSort size + 1, whatever its subscribed flag. Other channels keep the server's
        // subscribed flag as IsEnable.
        SortNewsChannelBean newChannelBean = getSortNewsChannelBean(channelBeans);
        if (newChannelBean == null) {
            return null;
        }
        if (channelBeans.getDeleteable() == 0) {
            newChannelBean.setUserSort(size + 1);
            newChannelBean.setIsEnable(1);
        }
        return newChannelBean;
    }

    /**
     * 获取 暂时保留
     */
    @Deprecated
    private SortNewsChannelBean getSortNewsChannelData(NewsChannelBean channelBeans, int size, boolean isUpdate) {
        // Unlike the two-argument form, this one leaves deleteable channels alone and, when
        // isUpdate is set, applies the default-channel rules from resetSubscribedWithDefault.
        SortNewsChannelBean newChannelBean = getSortNewsChannelBean(channelBeans);
        if (newChannelBean == null) {
            return null;
        }
        if (isUpdate) {
            resetSubscribedWithDefault(channelBeans, size, newChannelBean);
        }
        return newChannelBean;
    }

    /**
     * Copies the server fields, using the subscribed flag as IsEnable. For deleteable, dragable
     * and isNew, only the value 1 maps to true and any other value maps to false.
     */
    private SortNewsChannelBean getSortNewsChannelBean(NewsChannelBean channelBeans) {
        if (channelBeans == null) {
            return null;
        }
        SortNewsChannelBean newChannelBean = new SortNewsChannelBean();
        newChannelBean.setChannelId(channelBeans.getChannelId());
        newChannelBean.setChannelName(channelBeans.getChannelName());
        newChannelBean.setSort(channelBeans.getSort());
        newChannelBean.setUniqueID(channelBeans.getUniqueID());
        newChannelBean.setIsEnable(channelBeans.getSubscribed());
        newChannelBean.setDeleteable(channelBeans.getDeleteable() == 1 ? true : false);// 0不可删除
        newChannelBean.setDragable(channelBeans.getDragable() == 1 ? true : false);// 0不可拖拽
        newChannelBean.setIsNew(channelBeans.getIsNew() == 1 ? true : false);
        return newChannelBean;
    }

    /**
     * 重置默认的顺序不更新
     */
    private void resetSubscribedWithDefault(NewsChannelBean channelBeans, int size, SortNewsChannelBean newChannelBean) {
        // Dragable is rewritten on every pass up to the match, so it ends up set from the matching
        // entry, or from the last entry when none match. A match at index i forces the channel
        // enabled and non-deleteable with UserSort i + size. For example, index 2 with size 1
        // gives 3.
        for (int i = 0; i < Constant.defaultChannelIds.length; i++) {
            String mId = Constant.defaultChannelIds[i];
            if (mId.equals(Constant.NEWSCHANNEL_TOPNEWSCHANNELID)) {// 置顶不可拖拽
                newChannelBean.setDragable(false);
            } else {
                newChannelBean.setDragable(true);
            }
            if (mId.equals(channelBeans.getUniqueID())) {
                newChannelBean.setIsEnable(1);
                newChannelBean.setUserSort(i + size);
                newChannelBean.setDeleteable(false);// 默认的值为false
                break;
            }
        }
    }

    /**
     * Forces the channel enabled with UserSort equal to size. A null id list counts every channel
     * as fixed. A fixed channel becomes non-deleteable and gets dragable true unless it is the top
     * channel, whose dragable is left unchanged. Any other channel becomes deleteable and
     * dragable.
     */
    private void resetSubscribed(ArrayList<String> channelIdList, int size, SortNewsChannelBean newChannelBean) {
        newChannelBean.setIsEnable(1);
        newChannelBean.setUserSort(size);
        if (channelIdList == null || channelIdList.contains(newChannelBean.getUniqueID())) {// 在固定栏目中不可删除
            if (!newChannelBean.getUniqueID().equals(Constant.NEWSCHANNEL_TOPNEWSCHANNELID)) {
                newChannelBean.setDragable(true);// 置顶不可拖拽
            }
            newChannelBean.setDeleteable(false);
        } else {
            newChannelBean.setDeleteable(true);
            newChannelBean.setDragable(true);
        }
    }

    /**
     * Numbers subscribed channels from 1 in list order and forces them enabled, so three channels
     * get 1, 2 and 3.
     */
    private void resetSubscribed() {
        int size = mSubscribedChannels.size();
        for (int i = 0; i < size; i++) {
            SortNewsChannelBean sortNewsChannelBean = mSubscribedChannels.get(i);
            sortNewsChannelBean.setUserSort(i + 1);
            sortNewsChannelBean.setIsEnable(1);
        }
    }

    /**
     * Numbering starts at the subscribed list's size and every entry is forced disabled. For
     * example, 3 subscribed and 2 unsubscribed give the unsubscribed channels 3 and 4.
     */
    private void resetUnSubscribed() {
        int size = mUnSubscribedChannels.size();
        int startIndex = mSubscribedChannels.size();
        for (int i = 0; i < size; i++) {
            SortNewsChannelBean sortNewsChannelBean = mUnSubscribedChannels.get(i);
            sortNewsChannelBean.setUserSort(startIndex + i);
            sortNewsChannelBean.setIsEnable(0);
        }
    }

}
