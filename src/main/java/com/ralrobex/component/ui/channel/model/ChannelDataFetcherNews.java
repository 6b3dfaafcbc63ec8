/*
 * Loads a channel page's layout, its top navigation bar and each layout group's components, from a
 * local cache or from the network, and hands the results to the view-model listener. A page load
 * runs getPageData, then initPageData and parseData, then loadAllGroups, which calls loadGroupData
 * for each group; each group is either rebuilt from its cached JSON or fetched, then run through
 * buildGroupComps into AbsGroup.parseGroupData. Each group is registered with a GroupConditionTask
 * before its data arrives and matched once it is built or comes back empty, and that task's
 * onExecute reports the whole page. The shared requestParam is changed as loading goes on (page
 * size and number, recommend flag, de-duplication state), and pageInfo.compListSize keeps a
 * running count of components across groups.
 */
package com.ralrobex.component.ui.channel.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.parser.ChannelSectionParser;
import com.ralrobex.component.ui.channel.vm.IChannelVMListener;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.ralrobex.entity.response.ChannelBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.entity.response.SubEmailBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description :频道Fragment的info数据请求Fetcher。
 */
public class ChannelDataFetcherNews extends BaseDataFetcher {

    /**
     * Holds the groups created from pageInfo; it is created once in the constructor and rebuilt by
     * createGroup on every initPageData.
     */
    private Page page;
    /**
     * The page currently being built; buildGroupComps and resolveCacheMd5 read and update its
     * refresh flags and compListSize.
     */
    private PageBean pageInfo;
    /**
     * The request state shared by all group loads; later calls read the pageNum, pageSize,
     * recommend flag and last-layer de-duplication data that earlier calls wrote.
     */
    private CompRequestParameterBean requestParam;
    /**
     * Email-subscription status from the latest status request; it is cleared on every
     * getPageData, and its isShowEd flag keeps the subscription card to one insertion.
     */
    private SubEmailBean subEmail;
    private final IChannelVMListener listener;

    /**
     * Replaced by resetConditionTask at the start of each full load and each pull-up load, so
     * conditions left from an earlier round are dropped.
     */
    private GroupConditionTask conditionTask;
    /**
     * Once set, initPageData and GroupConditionTask.onExecute return early, so no further page
     * results reach the listener.
     */
    private boolean cancelled = false;
    /**
     * 视频-图文布局的样式style
     */
    private String gridLayoutStyle = "En_Grid_Layout-01";
    /**
     * Works together with gridLayoutStyle: a component is expanded into one cell per content item
     * only when both its style and its type match these values.
     */
    private String gridLayoutType = "EN_GRID_LAYOUT";
    /**
     * Set to true once any group has been rebuilt from cached data.
     */
    private boolean cacheLoaded = false;
    /**
     * Set by parseData: 1 when the channel reports recommend data, otherwise 0. It selects the
     * recommend endpoint, the push_up paging and where the email card goes.
     */
    private int recommendMode = 0;


    public ChannelDataFetcherNews(IChannelVMListener listener) {
        super();
        this.listener = listener;
        // Creates the Page and its section parser up front, so initPageData can call createGroup
        // without a null check.
        initPage();
    }

    private void initPage() {
        page = new Page();
        page.setSectionParser(new ChannelSectionParser());
    }

    public void cancel() {
        // This is a one-way switch with no reset, so a cancelled fetcher cannot be used for
        // another load.
        cancelled = true;
    }

    public void clearEmailStatusData() {
        subEmail = null;
    }

    //获取页面详情
    public void getPageData(boolean isLocalCache, CompRequestParameterBean compRequestParameterBean) {
        // The parameter bean is kept by reference, so the changes made later to pageSize, pageNum
        // and recommend are seen by whoever passed it in.
        requestParam = compRequestParameterBean;
        PageBean pageBean = compRequestParameterBean.pageInforBean;
        if (pageBean != null) {
            pageBean.isLocalCache = isLocalCache;
            // Resets the running component count so that buildGroupComps starts counting from zero
            // for this load.
            pageBean.compListSize = 0;
            if (isLocalCache) {
                initPageData(pageBean, isLocalCache);
            } else {
                // A page bean that was passed in without the cache flag skips initPageData and
                // goes straight to fetching its groups over the network.
                loadAllGroups(isLocalCache);
            }
        } else {
            if (isLocalCache) {
                loadLocalPageCacheData(compRequestParameterBean.pageId);
                // The return skips the email-status check below. It still runs when
                // loadLocalPageCacheData falls back to the network, because that fallback calls
                // getPageData again with isLocalCache false.
                return;
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("pageId", compRequestParameterBean.pageId);
                // No page bean was passed in, so the page layout is fetched by pageId; the
                // four-argument onSuccess carries the meta whose md5 decides how to cache it.
                request(getRetrofit().getPageData(map), new BaseObserver() {
                    protected void handlePageBean(PageBean pageBean) {
                    }

                    @Override
                    protected void onSuccess(Object t) {
                        handlePageBean((PageBean) t);
                    }

                    // A missing page is reported as a failure. A page with no groups is reported
                    // as it is, with no group loading and no cache write.
                    protected void handlePageResponse(PageBean pageBean, MetaBean metaBean, String version, int dataType) {
                        if (pageBean == null) {
                            listener.onPageDataFailed("page is not exist");
                            return;
                        }
                        if (ArrayUtils.isEmpty(pageBean.getGroups())) {
                            listener.onPageDataSuccess(null, pageBean);
                            return;
                        }

                        String pageInfor_md5 = "";
                        CacheData cacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + compRequestParameterBean.pageId);
                        // needRefresh starts as true when nothing is cached. A changed md5 also
                        // forces it to true; otherwise the needRefresh flag stored in the cached
                        // page is carried over.
                        boolean needRefreshPage = (cacheData == null);
                        if (null != metaBean) {
                            pageInfor_md5 = metaBean.getMd5();
                        }
                        if (cacheData != null && cacheData.needRefreshByMd5(pageInfor_md5)) {
                            needRefreshPage = true;
                        } else if (cacheData != null && !StringUtils.isBlank(cacheData.getNetWorkData())) {
                            PageBean oldPageInfor = GsonUtils.fromJson(cacheData.getNetWorkData(), PageBean.class);
                            needRefreshPage = oldPageInfor.needRefresh;
                        }
                        pageBean.needRefresh = needRefreshPage;
                        pageBean.compListSize = 0;

                        // initPageData runs first so that pageInfo points at this new bean;
                        // resolveCacheMd5 then sets its refresh flags and clears isLocalCache
                        // before the bean is cached under its md5.
                        initPageData(pageBean, false);
                        String md5 = resolveCacheMd5(cacheData, metaBean, 0, true);
                        CacheData.saveDataToPreference("com_pageInfo_cache_id_" + compRequestParameterBean.pageId, pageBean, md5);
                    }

                    @Override
                    protected void onSuccess(Object t, MetaBean metaBean, String version, int dataType) {
                        handlePageResponse((PageBean) t, metaBean, version, dataType);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        listener.onPageDataFailed("page is not exist");
                    }

                    // Network errors show a toast only when the parameter bean asks for cache
                    // saving, but they always report a failure.
                    @Override
                    protected void _onError(String message) {
                        if (null != compRequestParameterBean) {
                            if (compRequestParameterBean.saveCacheData()) {
                                ToastNightUtil.showShort(message);
                            }
                        }
                        listener.onPageDataFailed("page is not exist");
                    }
                });
            }
        }
        // The status is cleared before a new check, so a card is inserted only from a status
        // returned during this load.
        subEmail = null;
        // The check runs at most once a day: 24 * 60 * 60 * 1000 = 86,400,000 ms must have passed
        // since the stored expiry time. The user id is added only when logged in and not empty.
        if (compRequestParameterBean.checkEmailFlag && (System.currentTimeMillis() - SpUtils.getSubEmailExporeTime()) > (24 * 60 * 60 * 1000)) {
            Map<String, Object> statusMap = new HashMap<>();
            statusMap.put("deviceId", DeviceUtil.getDeviceId());
            if (PDUtils.isLogin()) {
                String userId = SpUtils.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    statusMap.put("userId", userId);
                }
            }
            // There is no _onError override here, and special codes are ignored, so a failed check
            // leaves subEmail null and no email card is added.
            request(getRetrofit().userSubEmailStatus(statusMap), new BaseObserver() {
                protected void handleSubEmailBean(SubEmailBean bean) {
                    subEmail = bean;
                }

                @Override
                protected void onSuccess(Object t) {
                    handleSubEmailBean((SubEmailBean) t);
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {
                }
            });
        }
    }

    //获取页面信息
    public void getPageInfor(String pageId) {
        // The cached page, if any, is reported to the listener at once with needRefresh false; the
        // network response below then decides whether a newer one follows.
        CacheData cacheData = loadLocalPageInforCacheData(pageId);
        Map<String, Object> map = new HashMap<>();
        map.put("pageId", pageId);
        request(getRetrofit().getPageData(map), new BaseObserver() {
            protected void handlePageBean(PageBean pageBean) {
            }

            @Override
            protected void onSuccess(Object t) {
                handlePageBean((PageBean) t);
            }

            // A missing page is reported as a failure. Otherwise the page is re-sent only when
            // nothing usable was cached or the server md5 differs; in that case needRefresh is
            // true and the page is saved. An unchanged page sends nothing further.
            protected void handlePageResponse(PageBean pageBean, MetaBean metaBean, String version, int dataType) {
                if (pageBean == null) {
                    if (listener != null) {
                        listener.onPageDataFailed("pageinfor is not exist");
                    }
                    return;
                }
                boolean preNeedRefresh = false;
                if (cacheData == null) {
                    preNeedRefresh = true;
                }
                String md5 = "";
                if (null != metaBean) {
                    md5 = metaBean.getMd5();
                }
                if (cacheData != null && cacheData.needRefreshByMd5(md5)) {
                    preNeedRefresh = true;
                }
                if (preNeedRefresh) {
                    if (listener != null) {
                        pageBean.needRefresh = true;
                        listener.onPageDataSuccess(null, pageBean);
                    }
                }
                if (preNeedRefresh) {
                    CacheData.saveDataToPreference("com_pageInfo_cache_id_" + pageId, pageBean, md5);
                }
            }

            @Override
            protected void onSuccess(Object t, MetaBean metaBean, String version, int dataType) {
                handlePageResponse((PageBean) t, metaBean, version, dataType);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                listener.onPageDataFailed("page is not exist");
            }

            @Override
            protected void _onError(String message) {
                ToastNightUtil.showShort(message);
                if (listener != null) {
                    listener.onPageDataFailed("page is not exist");
                }
            }
        });
    }

    //获取页面的顶部导航数据
    public void getPageTopNavData(final String channelId) {
        // The return code tells what was shown from local data: 2 means the saved response, 1
        // means the bundled presets, and 3 means nothing was shown.
        int cacheState = loadLocalCacheData(channelId);
        request(getRetrofit().getTopNavDetail(channelId), new BaseObserver() {
            protected void handleTopNavBean(PageTopNavBean pageTopNavBean) {
            }

            @Override
            protected void onSuccess(Object t) {
                handleTopNavBean((PageTopNavBean) t);
            }

            protected void handleTopNavResponse(PageTopNavBean pageTopNavBean, MetaBean metaBean, String version, int dataType) {
                if (pageTopNavBean == null) {
                    listener.onPageDataFailed(" no data");
                    return;
                }
                // The network result is built only when it differs from the cache. It is sent to
                // the listener only when nothing local was shown (cacheState 3), so a tab bar
                // already on screen is not replaced while the page is open.
                CacheData cacheData = CacheData.getLocalCacheData("channel_data_cache_id_" + channelId);
                boolean needRefresh = (cacheData == null);
                String md5 = "";
                if (null != metaBean) {
                    md5 = metaBean.getMd5();
                }
                if (cacheData != null && cacheData.needRefreshByMd5(md5)) {
                    needRefresh = true;
                }

                if (needRefresh) {
                    if (cacheState == 3) {
                        buildTopNav(pageTopNavBean, true);
                    } else {
                        buildTopNav(pageTopNavBean, false);
                    }
                }
                // Only a response with at least one channel tab is saved, so an empty list never
                // overwrites a good cache.
                if (null != pageTopNavBean.getTopNavChannelList() && pageTopNavBean.getTopNavChannelList().size() > 0) {
                    CacheData.saveDataToPreference("channel_data_cache_id_" + channelId, pageTopNavBean, md5);
                }
            }

            @Override
            protected void onSuccess(Object t, MetaBean metaBean, String version, int dataType) {
                handleTopNavResponse((PageTopNavBean) t, metaBean, version, dataType);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                listener.onPageDataFailed(msg);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ToastNightUtil.showShort(message);

                if (listener != null) {
                    listener.onPageDataFailed(message);
                }
            }
        });
    }

    /**
     * A saved response wins over the presets. Either one is built and sent to the listener right
     * away; returns 3 when neither exists.
     */
    public int loadLocalCacheData(String channelId) {
        CacheData oldChanData = CacheData.getLocalCacheData("channel_data_cache_id_" + channelId);
        if (oldChanData != null && !StringUtils.isBlank(oldChanData.getNetWorkData())) {
            PageTopNavBean oldPageInfo = GsonUtils.fromJson(oldChanData.getNetWorkData(), PageTopNavBean.class);
            buildTopNav(oldPageInfo, true);
            return 2;
        } else {
            String jsonString = CacheData.getChannelPresetsData(channelId);
            if (!StringUtils.isBlank(jsonString)) {
                PageTopNavBean oldPageInfo = GsonUtils.fromJson(jsonString, PageTopNavBean.class);
                buildTopNav(oldPageInfo, true);
                return 1;
            }
        }

        return 3;
    }

    /**
     * A cached page with at least one group is loaded as local data. A blank cache, JSON that
     * fails to parse or an empty group list falls back to a network getPageData with the stored
     * requestParam.
     */
    public void loadLocalPageCacheData(String pageId) {
        CacheData localCacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        if (localCacheData != null && !StringUtils.isBlank(localCacheData.getNetWorkData())) {
            PageBean oldPageInfor = GsonUtils.fromJson(localCacheData.getNetWorkData(), PageBean.class);
            if (oldPageInfor == null || ArrayUtils.isEmpty(oldPageInfor.getGroups())) {
                getPageData(false, requestParam);
            } else {
                oldPageInfor.isLocalCache = true;
                initPageData(oldPageInfor, true);
            }
        } else {
            getPageData(false, requestParam);
        }
    }

    /**
     * Returns the cache entry only when it holds a page with groups, after sending that page to
     * the listener. Otherwise it returns null, which getPageInfor reads as "must refresh".
     */
    public CacheData loadLocalPageInforCacheData(String pageId) {
        CacheData localCacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        if (localCacheData != null && !StringUtils.isBlank(localCacheData.getNetWorkData())) {
            PageBean oldPageInfor = GsonUtils.fromJson(localCacheData.getNetWorkData(), PageBean.class);
            if (oldPageInfor == null || ArrayUtils.isEmpty(oldPageInfor.getGroups())) {
                return null;
            } else {
                oldPageInfor.isLocalCache = true;
                oldPageInfor.needRefresh = false;
                if (listener != null) {
                    listener.onPageDataSuccess(null, oldPageInfor);
                }
                return localCacheData;
            }
        }
        return null;
    }


    public void loadGroupData(@NonNull AbsGroup group, boolean loadFromCache, final boolean isPullUpRefresh) {
        // A pull-up load starts a fresh condition task, so the page is reported again once just
        // this group completes.
        if (isPullUpRefresh) {
            resetConditionTask();
        }
        // Sets the page size for the strategy: pull_down and first_load use 20. push_up uses 20,
        // or 10 with pageNum moved forward one page when recommend mode is on. Any other strategy
        // keeps the current size.
        String loadStrategy = requestParam.loadStrategy;
        if ("pull_down".equals(loadStrategy)) {
            requestParam.pageSize = 20;
        } else if ("push_up".equals(loadStrategy)) {
            if (recommendMode == 1) {
                requestParam.pageNum = requestParam.pageNum + 1;
                requestParam.pageSize = 10;
            } else {
                requestParam.pageSize = 20;
            }
        } else if ("first_load".equals(loadStrategy)) {
            requestParam.pageSize = 20;
        }
        // Audio channel pages override the size. On page 1 of a two-group page, the first group
        // asks for 30 and the other for 5; otherwise group "10101" asks for 30 and every other
        // group for 5.
        if (pageInfo.isAudioChannelPage()) {
            if (requestParam.pageNum == 1 && pageInfo.getGroupTotalNum() == 2) {
                if (group.getId().equals(pageInfo.getGroups().get(0).getId())) {
                    requestParam.pageSize = 30;
                } else {
                    requestParam.pageSize = 5;
                }
            } else {
                if ("10101".equals(group.getId())) {
                    requestParam.pageSize = 30;
                } else {
                    requestParam.pageSize = 5;
                }
            }
        }
        if (loadFromCache) {
            loadGroupFromCache(group, group.getId());
        } else {
            // Registered before the request, so the page is not reported until this group's
            // response is matched.
            conditionTask.registerGroup(group);
            Map<String, Object> map = new HashMap<>();
            // A pull-up asks for the last-layer group recorded by loadAllGroups, not for the group
            // passed in.
            map.put("groupId", isPullUpRefresh ? requestParam.groupId : group.getId());
            map.put("pageNum", requestParam.pageNum);
            map.put("pageSize", requestParam.pageSize);
            map.put("pageId", requestParam.pageId);
            map.put("loadStrategy", requestParam.loadStrategy);
            // The page's own refresh time is used when it is positive; otherwise the one from the
            // request bean is used.
            if (pageInfo != null && pageInfo.getRefreshTime() > 0) {
                map.put("refreshTime", pageInfo.getRefreshTime());
            } else {
                map.put("refreshTime", requestParam.refreshTime);
            }
            if (!TextUtils.isEmpty(requestParam.channelId)) {
                map.put("channelId", requestParam.channelId);
            }
            if (!TextUtils.isEmpty(requestParam.channelStrategy)) {
                map.put("channelStrategy", requestParam.channelStrategy);
            }
            if (!TextUtils.isEmpty(requestParam.topicId)) {
                map.put("topicId", requestParam.topicId);
            }
            map.put("recommend", requestParam.recommend);
            // Recommend mode goes to the recommend endpoint; both endpoints take the same
            // parameter map.
            request(recommendMode == 1 ? getRetrofit().getGroupDataRecommend(map) : getRetrofit().getGroupData(map), new BaseObserver() {
                protected void handleGroupBean(GroupBean groupBean) {
                }

                @Override
                protected void onSuccess(Object t) {
                    handleGroupBean((GroupBean) t);
                }

                protected void handleGroupResponse(GroupBean groupBean, MetaBean metaBean, String version, int dataType) {
                    // An empty response still matches the group, so the other groups are not held
                    // waiting on it.
                    if (groupBean == null) {
                        if (group != null) {
                            conditionTask.matchGroup(group);
                        }
                        return;
                    }
                    groupBean.setSourceInterfaceVal(recommendMode);
                    // The recommend value from this response is sent back with the next group
                    // request.
                    requestParam.recommend = groupBean.getRecommend();

                    CacheData localCacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + requestParam.pageId + group.getId());
                    String md5 = resolveCacheMd5(localCacheData, metaBean, 0, false);
                    // Only first-page data is cached per page and group; pull-up pages are not
                    // saved, so a later cached load shows only the first page.
                    if (!isPullUpRefresh) {
                        CacheData.saveDataToPreference("com_data_info_cache_id_" + requestParam.pageId + group.getId(), groupBean, md5);
                    }
                    if (group != null) {
                        // A pull-up result is fresh network data, so the page's refresh and cache
                        // flags are cleared before building; moreRefresh tells the listener that
                        // this is appended data.
                        if (isPullUpRefresh) {
                            pageInfo.needRefresh = false;
                            pageInfo.isLocalCache = false;
                            pageInfo.pageInforRefresh = false;
                        }
                        pageInfo.moreRefresh = isPullUpRefresh;
                        //拿数据
                        buildGroupComps(groupBean, group, isPullUpRefresh, metaBean);
                        conditionTask.matchGroup(group);
                    } else {
                        listener.onPartialDataFailed("no group ");
                    }
                }

                @Override
                protected void onSuccess(Object t, MetaBean metaBean, String version, int dataType) {
                    handleGroupResponse((GroupBean) t, metaBean, version, dataType);
                }

                // Both business errors and network errors report the page as failed, even when
                // only one group's request went wrong.
                @Override
                protected void dealSpecialCode(int code, String msg) {
                    //业务层错误
                    if (listener != null) {
                        listener.onPageDataFailed("compInfo is error");
                    }
                    if (cacheLoaded) {

                    }
                }

                @Override
                protected void _onError(String message) {
                    if (requestParam != null) {
                        if (requestParam.saveCacheData()) {
                            ToastNightUtil.showShort(message);
                        }
                    }
                    if (listener != null) {
                        listener.onPageDataFailed("compInfo is error");
                    }
                    if (cacheLoaded) {

                    }
                }
            });
        }
    }

    /**
     * The earlier task is simply replaced, so groups registered with it are no longer counted.
     */
    private void resetConditionTask() {
        conditionTask = new GroupConditionTask();
    }

    /**
     * Resets the condition task, records the group count and loads every group. Only the last
     * group becomes the last layer, and its id, the group itself and its index are stored for
     * pull-up paging and de-duplication.
     */
    private void loadAllGroups(boolean loadFromCache) {
        resetConditionTask();
        List<AbsGroup> list = page.getGroups();
        int size = list.size();
        pageInfo.setGroupTotalNum(size);
        for (int i = 0; i < size; i++) {
            AbsGroup item = list.get(i);
            if (i == size - 1) {
                requestParam.groupId = item.getId();
                requestParam.group = item;
                page.setGroupIndex(i);
                item.setLastLayer(true);
            } else {
                item.setLastLayer(false);
            }
            loadGroupData(item, loadFromCache, false);
        }
    }

    /**
     * The cache key is pageId followed by the group id. A group with no cache is fetched from the
     * network instead; cached JSON that fails to parse reports a failure and leaves the group
     * unregistered.
     */
    private void loadGroupFromCache(AbsGroup group, String num) {
        CacheData localCacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + requestParam.pageId + num);
        if (localCacheData == null || StringUtils.isBlank(localCacheData.getNetWorkData())) {
            loadGroupData(group, false, false);
        } else {
            GroupBean oldGroupBean = GsonUtils.fromJson(localCacheData.getNetWorkData(), GroupBean.class);
            if (oldGroupBean == null) {
                listener.onPageDataFailed(" compInfo is error ");
                return;
            }
            //组件个数由buildGroupComps累加
            conditionTask.registerGroup(group);
            // With more than one group, building is put off by a 10 ms timer whose result is
            // delivered on the Android main thread. When loadAllGroups runs on that thread, it
            // finishes registering the rest of the groups before any cached group is matched.
            if (pageInfo.getGroupTotalNum() > 1) {
                Observable.timer(10, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(t -> buildGroupDelayed(oldGroupBean, group, t));
            } else {
                buildGroupComps(oldGroupBean, group, false, null);
                conditionTask.matchGroup(group);
            }
            cacheLoaded = true;
        }
    }

    /**
     * The timer callback; the Long it emits is not used.
     */
    private void buildGroupDelayed(GroupBean oldGroupBean, AbsGroup group, Long t) {
        buildGroupComps(oldGroupBean, group, false, null);
        conditionTask.matchGroup(group);
    }

    /**
     * Turns one group response into the components that are shown. It adds page-context fields,
     * the vote card, the email card or the audio cards, expands grid layouts, updates the page's
     * component count and gray flags, and finally passes everything to the group.
     */
    private void buildGroupComps(GroupBean groupBean, AbsGroup group, boolean isPullUpRefresh, MetaBean metaBean) {
        List<CompBean> list = groupBean.getComps();
        // A response without a component list resets the running count to zero and matches the
        // group, so page loading still completes.
        if (list == null) {
            pageInfo.compListSize = 0;
            conditionTask.matchGroup(group);
            return;
        }
        //判断是否是最后一层布局
        if (group.isLastLayer()) {
            dedupLastLayer(groupBean, metaBean);
            //因为最后一层需要去重，所以要顺延list
            list = groupBean.getComps();
        }
        String siteId = pageInfo.getId();
        String pageName = pageInfo.getName();
        //当详情为summary时，设置埋点的页面名为summary_detail_page
        String trackPageName = pageName;
        // Object type 5 makes every component report summary_detail_page as its tracking page
        // name.
        if (5 == requestParam.objectType) {
            trackPageName = "summary_detail_page";
        }
        TopicInfoBean topicInfoBean = pageInfo.getTopicInfo();
        ChannelInfoBean channelInfoBean = pageInfo.getChannelInfo();
        String oneChannelId = "";
        if (null != channelInfoBean) {
            oneChannelId = channelInfoBean.getChannelId();
        }
        // Eight components are marked gray by default. A vote card put at the top lowers this to
        // 7, so the same eight data components stay gray.
        requestParam.compGraySize = 8;
        List<CompBean> list2 = new ArrayList<>();
        if (topicInfoBean != null) {
            //专题页投票功能(如果有投票，放在首位)
            VoteBean voteBean = topicInfoBean.getVoteInfo();
            //上拉加载更多的时候，不添加投票
            if (!isPullUpRefresh) {
                // The vote card is added only on a non-pull-up load and only when the vote has at
                // least one option; it always goes at position 0.
                if (voteBean != null && voteBean.getOptions() != null && !voteBean.getOptions().isEmpty()) {
                    CompBean voteCompBean = new CompBean();
                    voteCompBean.setCompType("appStyle");
                    voteCompBean.setCompStyle("vote");
                    requestParam.compGraySize = requestParam.compGraySize - 1;
                    list.add(0, voteCompBean);
                }
            }
        }
        //是否需要插入邮件订阅组件
        if (requestParam.checkEmailFlag) {
            // In recommend mode the card goes on page 3 at the end of this batch. Its page-wide
            // position is the last index of the batch plus the components already counted; for
            // example, 40 earlier components and 10 in the batch after adding give 10 + 40 - 1 =
            // 49.
            if (recommendMode == 1) {
                if (requestParam.pageNum == 3) {
                    if (subEmail != null && !subEmail.isShowEd) {
                        if (subEmail.isNoSubEmail()) {
                            //没有订阅过邮件：插入到末尾
                            CompBean subEmailCompBean = new CompBean();
                            subEmailCompBean.setCompType("appStyle");
                            subEmailCompBean.setCompStyle("subEmail");
                            list.add(subEmailCompBean);
                            subEmail.emaiPostion = list.size() + pageInfo.compListSize - 1;
                            subEmail.isShowEd = true;
                        }
                    }
                }
            } else {
                if (requestParam.pageNum == 2) {
                    if (subEmail != null && !subEmail.isShowEd) {
                        if (subEmail.isNoSubEmail()) {
                            //没有订阅过邮件：插入到第11个位置，不足时插入到末尾
                            CompBean subEmailCompBean = new CompBean();
                            subEmailCompBean.setCompType("appStyle");
                            subEmailCompBean.setCompStyle("subEmail");
                            int mPosition;
                            // With 10 or more items the card goes at list index 10 and is recorded
                            // as the 11th item; for example, 20 earlier components give 11 + 20 -
                            // 1 = 30. With fewer items it is appended, and its position is the new
                            // size minus one plus the earlier count.
                            if (list.size() >= 10) {
                                list.add(10, subEmailCompBean);
                                mPosition = 11;
                            } else {
                                list.add(subEmailCompBean);
                                mPosition = list.size();
                            }
                            subEmail.emaiPostion = mPosition + pageInfo.compListSize - 1;
                            subEmail.isShowEd = true;
                        }
                    }
                }
            }
        }
        //音频频道首页的第一组：替换为顶部标题和今日音频卡片
        boolean isAudioChannel = false;
        // Only the first group of a two-group audio page on page 1 is replaced, matched by the id
        // of the page's first group.
        if (requestParam.pageNum == 1 && pageInfo.isAudioChannelPage() && pageInfo.getGroupTotalNum() == 2) {
            String topId = groupBean.getId();
            String todayId = pageInfo.getGroups().get(0).getId();
            if (StringUtils.isNotBlank(topId) && topId.equals(todayId)) {
                // The new list holds a title card and one today-audio card built by merging the
                // content items of every component in this group.
                list = new ArrayList<>();
                CompBean audioTopBean = new CompBean();
                audioTopBean.setCompType("appStyle");
                audioTopBean.setCompStyle("audioTopTitle");
                list.add(audioTopBean);
                //音频的卡片封装，合并该组所有组件的内容
                CompBean audioBean = new CompBean();
                audioBean.setId("todayAudioCard_01");
                audioBean.setCompType("appStyle");
                audioBean.setCompStyle("todayAudioCard");
                audioBean.setObjectTitle(ResUtils.getString(R.string.audio_channel_page_pl));
                audioBean.setObjectType("0");
                List<ContentBean> audioList = new ArrayList<>();
                for (CompBean bean : groupBean.getComps()) {
                    audioList.addAll(bean.getOperDataList());
                }
                // When the merged card has no items, this group is left out of compListSize.
                isAudioChannel = audioList.size() == 0;
                audioBean.setOperDataList(audioList);
                list.add(audioBean);
            }
        }

        // Every component gets the page name, page id, tracking name, channel, topic, group id,
        // refresh time and page style, so later stages do not have to look at the page.
        for (CompBean itemBean : list) {
            String compType = itemBean.getCompStyle();
            String styleType = itemBean.getCompType();
            itemBean.setPageName(pageName);
            itemBean.setCompInforPageId(siteId);
            itemBean.setTrackPageName(trackPageName);
            itemBean.setOneChannelId(oneChannelId);
            itemBean.setChannelInfoBean(channelInfoBean);
            itemBean.setTopicInfoBean(topicInfoBean);
            itemBean.setSourceInterfaceVal(groupBean.getSourceInterfaceVal());
            itemBean.setGroupId(group.getId());
            itemBean.setRefreshTime(requestParam.refreshTime);
            itemBean.setPageStyle(pageInfo.getPageStyle());
            list2.add(itemBean);
            //视频图文->html列表化数据
            if (gridLayoutStyle.equals(compType) && gridLayoutType.equals(styleType)) {
                // A grid component stays in the list and is followed by one single-item cell per
                // content entry. With three entries the cells get line colors 1, 1, 2, since only
                // the last cell gets the bottom-line type 2.
                List<ContentBean> oldList = itemBean.getOperDataList();
                int oldSize = oldList.size();
                for (int i = 0; i < oldSize; i++) {
                    ContentBean contentBean = oldList.get(i);
                    CompBean compBean = new CompBean();
                    compBean.setMappingLayout(true);  //因为列表化，所以需要添加该标识
                    compBean.setCompStyle(contentBean.getAppStyle());
                    compBean.setCompType("appStyle");
                    if (i == oldSize - 1) {
                        //最底层的尾部cell添加下划线类型
                        compBean.setLineColorVal(2);
                    } else {
                        compBean.setLineColorVal(1);
                    }
                    compBean.setPageName(pageName);
                    compBean.setCompInforPageId(siteId);
                    compBean.setTrackPageName(trackPageName);
                    compBean.setOneChannelId(oneChannelId);
                    compBean.setChannelInfoBean(channelInfoBean);
                    compBean.setTopicInfoBean(topicInfoBean);
                    compBean.setSourceInterfaceVal(groupBean.getSourceInterfaceVal());
                    compBean.setGroupId(group.getId());
                    List<ContentBean> cellList = new ArrayList<>();
                    cellList.add(contentBean);
                    compBean.setOperDataList(cellList);
                    list2.add(compBean);
                }
            }
        }

        // The group's list is swapped for the built one, so parseGroupData below sees the added
        // cards and the expanded cells.
        groupBean.setComps(list2);
        int compsSize = list2.size();
        // A pull-up sets the running count to this batch size; other loads add to the total from
        // earlier groups. This is the count that the email position is based on.
        if (isPullUpRefresh) {
            pageInfo.compListSize = compsSize;
        } else {
            if (!isAudioChannel) {
                pageInfo.compListSize += compsSize;
            }
        }
        for (int i = 0; i < compsSize; i++) {
            CompBean bean = list2.get(i);
            // Country gray applies only on page 1 and only to the first compGraySize components.
            // Page gray applies to every component whenever the request's country gray flag is
            // set.
            if (requestParam.contryGrayFlag && i < requestParam.compGraySize && requestParam.pageNum == 1) {
                bean.setContryGrayFlag(true);
            } else {
                bean.setContryGrayFlag(false);
            }
            if (requestParam.contryGrayFlag) {
                bean.setPageGrayFlag(true);
            } else {
                bean.setPageGrayFlag(false);
            }
            // Each component's content list is wrapped in one OperateBean, so its operate list
            // always has a single entry.
            initOperateList(bean);
        }
        // This runs last, after the component list and all its flags are final.
        group.parseGroupData(groupBean, isPullUpRefresh);
    }

    /**
     * Builds a tab bar from the response. The first component of type EN_NAV_BAR supplies the
     * left, right and immersive icons, and every non-null channel becomes a menu entry. The bar is
     * sent to the listener only when loadCache is true.
     */
    private void buildTopNav(PageTopNavBean pageTopNavBean, boolean loadCache) {
        if (pageTopNavBean == null) {
            return;
        }

        SimpleTabBean simpleTabBean = new SimpleTabBean();
        simpleTabBean.setMenus(new ArrayList<>());
        // The bottom-nav list is looped over without a null check.
        List<CompBean> comp_day_view_top_list = pageTopNavBean.getBottomNavCompList();
        for (CompBean itemBean : comp_day_view_top_list) {
            if (itemBean == null) {
                continue;
            }
            if (!StringUtils.isEqual(itemBean.getCompType(), "EN_NAV_BAR")) {
                continue;
            }
            String iconUrl = itemBean.getLeftIconUrl();
            String rightIconUrl = itemBean.getRightIconUrl();
            simpleTabBean.setLeftIconUrl(iconUrl);
            simpleTabBean.setRightIconUrl(rightIconUrl);
            simpleTabBean.setImmersiveRightIconUrl(itemBean.getImmersiveRightIconUrl());
            simpleTabBean.setSortValue("1");
            break;
        }
        List<ChannelBean> topNavList = pageTopNavBean.getTopNavChannelList();
        if (topNavList == null) {
            topNavList = new ArrayList<>();
        }
        for (ChannelBean channelBean : topNavList) {
            if (channelBean == null) {
                continue;
            }
            SimpleTabBean.MenuData menuData = new SimpleTabBean.MenuData();
            menuData.setName(channelBean.getName());
            menuData.setPageId(channelBean.getPageId());
            menuData.setFontCColor(channelBean.getFontCColor());
            menuData.setFontColor(channelBean.getFontColor());
            menuData.setPageType(channelBean.getPageType());
            menuData.setChannelId(channelBean.getChannelId());
            menuData.setChannelStyle(channelBean.getChannelStyle());
            menuData.setUnderlineCColor(channelBean.getUnderlineCColor());
            simpleTabBean.getMenus().add(menuData);
        }
        if (loadCache) {
            listener.onPageDataSuccess(simpleTabBean);
        }
    }

    /**
     * Does nothing when the page has no groups. Otherwise it resets recommend mode and copies the
     * channel id, channel strategy and topic id into requestParam before any group request reads
     * them.
     */
    public void parseData(boolean loadFromCache) {
        if (page == null) {
            return;
        }

        if (ArrayUtils.isEmpty(page.getGroups())) {
            return;
        }
        // Reset on every parse, so a page without channel info always loads groups in plain mode.
        recommendMode = 0;
        ChannelInfoBean channelBean = pageInfo.getChannelInfo();
        if (channelBean != null) {
            //去加载每个组件所需条件。
            requestParam.channelId = channelBean.getChannelId();
            requestParam.channelStrategy = channelBean.getChannelStrategy();
            if (channelBean.isRecommendData()) {
                //频道推荐List
                recommendMode = 1;
            }
        }
        TopicInfoBean topicInfo = pageInfo.getTopicInfo();
        if (topicInfo != null) {
            //去加载每个组件所需条件。
            requestParam.topicId = topicInfo.getTopicId();
        }
        loadAllGroups(loadFromCache);
    }

    /**
     * A cancelled fetcher or a missing listener drops the page without building anything.
     * Otherwise pageInfo, the groups and the page are set up in that order, and then the groups
     * are loaded.
     */
    private void initPageData(PageBean pageBean, boolean isLoadCache) {
        if (cancelled) {
            return;
        }
        if (null == listener) {
            return;
        }
        this.pageInfo = pageBean;
        page.createGroup(pageBean);
        page.setPage(pageBean);
        parseData(isLoadCache);
    }

    /**
     * Returns the server md5 to store with a cache entry: dataType 0 uses md5, 1 uses fmd5, and
     * any other type an empty string. When there is no cache or the md5 has changed, the page is
     * marked for refresh, and also for a page-info refresh when asked.
     */
    private String resolveCacheMd5(CacheData oldCacheData, MetaBean metaBean, int dataType, boolean isUpdatePageNeedRefresh) {
        boolean needRefresh = false;
        if (oldCacheData == null) {
            needRefresh = true;
        }
        String md5 = "";
        if (null != metaBean) {
            if (dataType == 0) {
                md5 = metaBean.getMd5();
            } else if (dataType == 1) {
                md5 = metaBean.getFmd5();
            }
        }
        if (oldCacheData != null && oldCacheData.needRefreshByMd5(md5)) {
            needRefresh = true;
        }
        if (needRefresh && pageInfo != null) {
            pageInfo.needRefresh = true;
            if (isUpdatePageNeedRefresh) {
                pageInfo.pageInforRefresh = true;
            }
        }
        // Runs on every call, so any data that passes through here marks the page as coming from
        // the network rather than the cache.
        if (pageInfo != null) {
            pageInfo.isLocalCache = false;
        }
        return md5;
    }

    private void initOperateList(CompBean compBean) {
        List<OperateBean> list = new ArrayList<>();
        OperateBean operateBean = new OperateBean();
        operateBean.setDataList(compBean.getOperDataList());
        list.add(operateBean);
        compBean.setOperateList(list);
    }

    /**
     * On a push_up load where both the previous and the current meta exist, removes components
     * matching any from the previous last-layer page. This happens when searchDown differs, or
     * when searchDown is 1 and either refresh time is blank or the two differ.
     */
    private void dedupLastLayer(GroupBean groupBean, MetaBean metaBean) {
        if ("push_up".equals(requestParam.loadStrategy)) {
            if (null != requestParam.deMetaBean &&
                    (null != metaBean)) {
                boolean deDuplicate = (requestParam.deMetaBean.getSearchDown() != metaBean.getSearchDown()) || (metaBean.getSearchDown() == 1 &&
                        (StringUtils.isBlank(requestParam.deMetaBean.getRefreshTime()) || StringUtils.isBlank(metaBean.getRefreshTime()) ||
                                !(requestParam.deMetaBean.getRefreshTime()).equals(metaBean.getRefreshTime())));
                if (deDuplicate) {
                    //去重complist
                    if (groupBean.getComps() != null && !groupBean.getComps().isEmpty() && requestParam.lastLayerCompList != null) {
                        List<CompBean> deDuplicateCompList = new ArrayList<>();
                        // The labeled continue skips a component as soon as one earlier component
                        // matches it, so only the components with no match are kept.
                        out:
                        for (CompBean bean : groupBean.getComps()) {
                            for (CompBean lastBean : requestParam.lastLayerCompList) {
                                if (bean.isSameData(lastBean)) {
                                    continue out;
                                }
                            }
                            deDuplicateCompList.add(bean);
                        }
                        groupBean.setComps(deDuplicateCompList);
                    }
                }
            }
        }
        // The meta and the component list are stored on every call, whatever the strategy, so the
        // next push_up compares against this response.
        requestParam.deMetaBean = metaBean;
        if (groupBean != null) {
            requestParam.lastLayerCompList = groupBean.getComps();
        }
    }

    /**
     * Each condition is keyed by the group's toString. onExecute ignores its context and, unless
     * cancelled, sends the whole page and pageInfo to the listener.
     */
    private class GroupConditionTask extends ConditionTask<String> {

        @Override
        protected void onExecute(String s) {
            if (cancelled) {
                return;
            }

            if (listener != null) {
                listener.onPageDataSuccess(page, pageInfo);
            }
        }

        @Override
        protected String onInstantiateContext() {
            // No shared context is needed, because onExecute reads page and pageInfo straight from
            // the outer fetcher.
            return null;
        }

        /**
         * Null groups are ignored, here and in registerGroup, so neither call can register or
         * match a null key.
         */
        void matchGroup(AbsGroup group) {
            if (group != null) {
                matchCondition(group.toString());
            }
        }

        void registerGroup(AbsGroup group) {
            if (group != null) {
                registerCondition(group.toString());
            }
        }
    }
}
