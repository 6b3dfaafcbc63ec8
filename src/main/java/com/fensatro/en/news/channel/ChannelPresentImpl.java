/*
 * Loads, rebuilds and stores the user's news channel order, split into subscribed channels
 * (IsEnable 1) and unsubscribed channels (IsEnable 0). getNewsData reads both groups from the
 * local database. getNetChannelData fetches the server list and sorts it into the two member
 * lists. saveLocalData rewrites the table when the subscribed list changed, and
 * sendSavedChannelData uploads the order. UserSort runs 1..n over subscribed channels and
 * continues after them for unsubscribed ones; the Rx chains report to the view asynchronously,
 * while saveLocalData reports on the calling thread.
 */
package com.fensatro.en.news.channel;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.bean.BaseChannelResult;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.SortNewsChannelBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.channel.bean.NewsChannelRequest;
import com.fensatro.en.news.channel.bean.NewsChannelsData;
import com.fensatro.en.news.channel.bean.NewsChannelsSaved;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import org.greenrobot.greendao.query.WhereCondition;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelPresentImpl extends BaseRxPresenter<ChannelContract.ChannelView> implements ChannelContract.ChannelPresenter<ChannelContract.ChannelView> {


    String TAG = ChannelPresentImpl.class.getSimpleName();
    /**
     * Counts failed attempts for getNetChannelData's retryWhen; it is reset to 0 on success and
     * when retries give up, so the next call starts from zero.
     */
    private  int retryCount = 0;
    /**
     * Filled by addChannels on a worker thread and read by the success callback of
     * getNetChannelData, which hands it to showNetChannelData.
     */
    private  ArrayList<SortNewsChannelBean> mSubscribedChannels = new ArrayList<>();
    private  ArrayList<SortNewsChannelBean> mUnSubscribedChannels = new ArrayList<>();

    /**
     * Runs two queries on an IO thread, enabled rows and then disabled rows, each ordered by
     * UserSort, and gives both lists to showNewsData on the main thread. A failing query is only
     * logged and "ok" is still emitted, so the view may receive empty or partly filled lists.
     */
    @Override
    public void getNewsData() {
        ArrayList<SortNewsChannelBean> subscribed = new ArrayList<>();
        ArrayList<SortNewsChannelBean> unSubscribed = new ArrayList<>();

        Observable
                .create((ObservableOnSubscribe<Object>) emitter -> {
                    try {
                        WhereCondition whereCondition = SortNewsChannelBeanDao.Properties.IsEnable.eq(1);
                        List<SortNewsChannelBean> list = CommonQueryHelper.getInstance().queryList(whereCondition, SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
                        subscribed.addAll(list);
                        whereCondition = SortNewsChannelBeanDao.Properties.IsEnable.eq(0);
                        list = CommonQueryHelper.getInstance().queryList(whereCondition, SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
                        unSubscribed.addAll(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.e(TAG, "Exception "+e.getMessage());
                    }

                    AppLog.d(TAG, "enableItems "+subscribed.size());
                    AppLog.d(TAG, "disableItems "+unSubscribed.size());
                    // The emitted value is only a signal; the subscriber ignores it and reads the
                    // lists captured above.
                    emitter.onNext("ok");
                })
                .compose(mView.bindRxLifeCycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The view may have been detached by the time this runs on the main thread.
                    if (mView != null) {
                        mView.showNewsData(subscribed, unSubscribed);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Fetches the channel list from the server, converts it into the member lists and shows them.
     * A response with a non-zero code becomes a "NetError" error, which retryWhen below handles
     * like any other failure.
     */
    public void getNetChannelData() {
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().getChannelList())
                .compose(RxUtil.rxSchedulerIOIO())
                .flatMap((Function<BaseChannelResult, Flowable<?>>) result -> {
                    if (result != null && result.getCode() == 0) {
                        ArrayList<NewsChannelBean> list = (result != null && result.getChannelList() != null) ? result.getChannelList() : null;
                        return addChannels(list);
                    } else {
                        return Flowable.error(new RuntimeException("NetError"));
                    }
                })
                .retryWhen(flowable -> flowable.flatMap((Function<Throwable, Flowable<?>>) throwable -> {
                    AppLog.e(TAG, throwable);
                    retryCount++;
                    // With retryCount starting at 0, the first and second failures retry and the
                    // third resets the count and ends with "NoData", giving three attempts in all.
                    if (retryCount < 3) {
                        // emitting an item resubscribes the upstream
                        return Flowable.just(throwable);
                    } else {
                        retryCount = 0;
                        return Flowable.error(new RuntimeException("NoData"));
                    }
                }))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    // The reset gives a later call its full set of attempts.
                    retryCount = 0;
                    if (mView != null) {
                        mView.showNetChannelData(mSubscribedChannels, mUnSubscribedChannels);
                    }
                }, throwable -> {
                    AppLog.e(TAG, "throwable "+throwable.getMessage());
                    // The error view is shown only for these two messages; any other throwable is
                    // only logged.
                    if ((throwable != null && throwable.getMessage() != null) && throwable.getMessage().equals("NetError") || (throwable != null && throwable.getMessage() != null) && throwable.getMessage().equals("NoData")) {
                        AppLog.e(TAG, "showErrorView ");
                        if (mView != null) {
                            mView.showError(throwable);
                        }
                    }
                });
    }

    /**
     * Converts each server channel, adds it to the subscribed or unsubscribed member list by its
     * IsEnable, then renumbers both groups. A null or empty list still emits "ok", so the caller
     * shows whatever the member lists already hold.
     */
    private Flowable<Object> addChannels(ArrayList<NewsChannelBean> channels) {
        return Flowable.create((FlowableEmitter<Object> e) -> {
                    if (channels != null && channels.size()>0) {
                        if (channels != null && channels.size()>0) {
                            for (int i = 0; i < channels.size(); i++) {
                                NewsChannelBean channelBean = channels.get(i);
                                // An index of 1 gives non-deletable channels UserSort 2 and
                                // IsEnable 1, so they join the subscribed list whatever the
                                // server's subscribed flag says; resetSubscribed later overwrites
                                // that sort.
                                SortNewsChannelBean channel = getSortNewsChannelData(channelBean, 1);
                                if (channel.getIsEnable() ==1) {
                                    mSubscribedChannels.add(channel);
                                }else {
                                    mUnSubscribedChannels.add(channel);
                                }
                            }
                            // The order of these calls matters because resetUnSubscribed offsets
                            // by the subscribed count: for example, 3 subscribed and 2
                            // unsubscribed channels get sorts 1, 2, 3 and then 4, 5.
                            resetSubscribed();
                            resetUnSubscribed();
                        }
                    }
                    e.onNext("ok");
                    e.onComplete();
                },
                BackpressureStrategy.LATEST)
                .compose(RxUtil.rxSchedulerIOIO());
    }

    /**
     * Numbers subscribed channels 1..n in list order and marks them enabled.
     */
    private void resetSubscribed() {
        int count = mSubscribedChannels.size();
        for (int i = 0; i < count; ++i) {
            int order = i + 1;
            SortNewsChannelBean channel = mSubscribedChannels.get(i);
            channel.setUserSort(order);
            channel.setIsEnable(1);
        }
    }

    /**
     * Continues the numbering from n+1, where n is the subscribed count, and marks these channels
     * disabled.
     */
    private void resetUnSubscribed() {
        int unSubCount = mUnSubscribedChannels.size();
        int subCount = mSubscribedChannels.size();
        for (int i = 0; i < unSubCount; i++) {
            SortNewsChannelBean channel = mUnSubscribedChannels.get(i);
            channel.setUserSort(i + subCount + 1);
            channel.setIsEnable(0);
        }
    }

    /**
     * Builds the bean and forces non-deletable channels (deletable 0) into the subscribed group
     * with UserSort index+1. Deletable channels keep the server's subscribed flag. Returns null
     * for a null input.
     */
    private SortNewsChannelBean getSortNewsChannelData(NewsChannelBean newsChannelData, int index) {
        SortNewsChannelBean channelBean = getSortNewsChannelBean(newsChannelData);
        if (channelBean == null) {
            return null;
        }
        if (newsChannelData.getDeleteable() == 0) {
            channelBean.setUserSort(index + 1);
            channelBean.setIsEnable(1);
        }
        return channelBean;
    }

    /**
     * Copies the server fields; the subscribed value becomes IsEnable directly, and the deletable,
     * draggable and new flags are true only when the server sends 1.
     */
    public SortNewsChannelBean getSortNewsChannelBean(NewsChannelBean channelBean) {
        if (channelBean == null) {
            return null;
        }
        SortNewsChannelBean bean = new SortNewsChannelBean();
        bean.setChannelId(channelBean.getChannelId());
        bean.setChannelName(channelBean.getChannelName());
        bean.setSort(channelBean.getSort());
        bean.setUniqueID(channelBean.getUniqueID());
        bean.setIsEnable(channelBean.getSubscribed());
        bean.setDeleteable(channelBean.getDeleteable() == 1);
        bean.setDragable(channelBean.getDragable() == 1);
        bean.setIsNew(channelBean.getIsNew() == 1);
        return bean;
    }

    /**
     * Uploads each channel's UniqueID with its UserSort, plus the device id. Success and failure
     * are only logged, and nothing reaches the view. channelList must not be null, since its size
     * is read first.
     */
    @Override
    public void sendSavedChannelData(List<SortNewsChannelBean> channelList) {
        AppLog.d(TAG, "sendSavedChannelData "+channelList.size());
        final ArrayList<NewsChannelsSaved> list = new ArrayList<>();
        for (SortNewsChannelBean item : channelList) {
            NewsChannelsSaved saved = new NewsChannelsSaved();
            saved.setChannelUniqueId(item.getUniqueID());
            saved.setSort(item.getUserSort());
            list.add(saved);
        }
        NewsChannelsData data = new NewsChannelsData();
        data.setChannels(list);
        data.setDeviceId(AppInfo.getInstance().getDeviceId());
        NewsChannelRequest request = new NewsChannelRequest(data);
        RetrofitManager
                .builder()
                .sendSavedSubscribedChannel(request)
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(response -> AppLog.d("ChannelPresentImpl", response.toString())
                        , throwable -> {
                            throwable.printStackTrace();
                            AppLog.e("ChannelPresentImpl", throwable.getMessage());
                        });
    }
    /**
     * True only when both lists have the same size and equal elements at each index, so the same
     * channels in another order count as different. It compares with equals, not compareTo.
     */
    public synchronized <T extends Comparable<T>>boolean compare(List<T> list1, List<T> list2)
    {
        if(list1.size()!=list2.size()) return false;
        for(int i=0;i<list1.size();i++)
        {
            if (!list1.get(i).equals(list2.get(i)))
                return false;
        }
        return true;
    }
    /**
     * Compares the stored enabled rows with the subscribed list. If they differ, it renumbers both
     * groups and replaces the whole table. The copied lists hold the caller's bean objects, so
     * UserSort and IsEnable change on those beans in place.
     */
    @Override
    public void saveLocalData(final List<SortNewsChannelBean> subscribed, final List<SortNewsChannelBean> unSubscribed) {
        AppLog.d(TAG, "saveLocalData myChannelItems "+subscribed.size());
        AppLog.d(TAG, "saveLocalData otherChannelItems "+unSubscribed.size());
        boolean isUpdate = false;
        try {
            // No ordering property is passed here, unlike in getNewsData.
            List list = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(1), SortNewsChannelBean.class);
            isUpdate =  !compare(list, subscribed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isUpdate)
        {
            List<SortNewsChannelBean> mChannelItems = new ArrayList<>(subscribed);
            List<SortNewsChannelBean> unSubChannelItems = new ArrayList<>(unSubscribed);
            AppLog.d(TAG, "saveLocalData subscribed  "+mChannelItems.size());
            AppLog.d(TAG, "saveLocalData unSubscribed  "+unSubChannelItems.size());
            List<SortNewsChannelBean> sortedChannels = new ArrayList<>();
            for (int i = 0; i < mChannelItems.size(); ++i) {
                SortNewsChannelBean bean = mChannelItems.get(i);
                bean.setUserSort(i + 1);
                bean.setIsEnable(1);
                sortedChannels.add(bean);
            }

            // For example, 4 subscribed channels make the first unsubscribed channel's UserSort 5.
            int offsetOrder = mChannelItems.size() + 1;

            for (int i = 0; i < unSubChannelItems.size(); ++i) {
                SortNewsChannelBean bean = unSubChannelItems.get(i);
                bean.setUserSort(i + offsetOrder);
                bean.setIsEnable(0);
                sortedChannels.add(bean);
            }

            // When both input lists are empty, the stored table is left as it is and not wiped.
            if (!sortedChannels.isEmpty()) {
                try {
                    // Deleting first removes rows for channels that are in neither list;
                    // insertOrReplaceInTx then writes the new set in a single transaction.
                    GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().deleteAll();
                    GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().insertOrReplaceInTx(sortedChannels);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.e(TAG,"Exception "+e.getMessage());
                }
            }
        }
        if (mView != null) {
            // Reports the change that was detected; a failed write above is only logged.
            mView.saveDataUpdate(isUpdate);
        }
    }
}
