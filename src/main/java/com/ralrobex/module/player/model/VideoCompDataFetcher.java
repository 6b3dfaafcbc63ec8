/*
 * Loads a video detail page in three chained network steps, then pages through more videos of the
 * same group. requestDetailData fetches the page description and keeps the first group's query
 * settings in reqParam and recommend. It then fetches that group's first page, collects the valid
 * content ids of its components and asks for their news details. requestPageData reuses the stored
 * reqParam and recommend for later group pages, and appendNewsList merges each new page into
 * newsList, using metaBean to decide when to drop repeats. Results and failures go to the
 * constructor's listener; without a listener no state is stored either.
 */
package com.ralrobex.module.player.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VideoCompDataFetcher extends BaseDataFetcher {
    /**
     * Query settings taken from the page response; null until a page with groups succeeds, and
     * rebuilt on each detail request.
     */
    private VideoCompReqParam reqParam;
    /**
     * Number of the last group page handled; reset to 1 when detail data arrives and compared with
     * the next requested page to decide on appending.
     */
    private int lastPage;
    private final IVideoDetailDataListener listener;
    /**
     * Items loaded so far, the detail page first, then appended pages; appendNewsList casts its
     * items to NewsDetailBean.
     */
    private List newsList = new ArrayList<>();
    /**
     * Meta of the latest response that carried one, compared with the next page's meta in
     * appendNewsList.
     */
    private MetaBean metaBean;
    /**
     * True when the channel strategy and style are both "1"; it picks the recommend group endpoint
     * and changes paging in buildGroupParams.
     */
    private boolean recommend;


    public VideoCompDataFetcher(IVideoDetailDataListener iVideoDetailDataListener) {
        this.listener = iVideoDetailDataListener;
    }


    public void requestDetailData(String videoId) {
        // An empty id is reported as a page-data error with code -1 rather than a detail-data
        // error, and no request is made.
        if (TextUtils.isEmpty(videoId)) {
            if (listener != null)
                listener.onPageDataError(-1, "no params");
            return;
        }
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("pageId", videoId);
        // Location codes are sent only when stored and non-empty.
        if (!TextUtils.isEmpty(SpUtils.getProvinceCode()))
            requestParam.put("provinceCode", SpUtils.getProvinceCode());
        if (!TextUtils.isEmpty(SpUtils.getCityCode()))
            requestParam.put("cityCode", SpUtils.getCityCode());
        if (!TextUtils.isEmpty(SpUtils.getDistrictCode()))
            requestParam.put("districtCode", SpUtils.getDistrictCode());
        // Each step feeds the next: handlePageResponse turns the page into a group request, and
        // handleGroupResponse turns the group into a news detail request.
        request(getRetrofit().getPageData(requestParam)
                        .flatMap(this::handlePageResponse)
                        .flatMap(this::handleGroupResponse),
                new BaseObserver<List>() {
                    @Override
                    protected void onSuccess(List data) {

                    }

                    @Override
                    protected void onSuccess(List data, MetaBean m, String code, int start) {
                        if (listener != null) {
                            listener.onDetailDataSuccess(data);
                            // A fresh detail load restarts paging, so the next page that will be
                            // appended is 2.
                            lastPage = 1;
                            if (m != null) {
                                metaBean = m;
                            }
                            // An empty result keeps the previous list instead of clearing it.
                            if (ArrayUtils.isNotEmpty(data)) {
                                newsList = data;
                            }
                        }
                    }

                    @Override
                    public void _onError(String err_msg) {
                        if (listener != null)
                            listener.onDetailDataError(err_msg);
                    }

                    @Override
                    protected void dealSpecialCode(int specialCode, String specialMsg) {
                        if (listener != null)
                            listener.onDetailDataError(specialMsg);
                    }
                });
    }

    public void requestPageData(int page) {
        request(requestGroupData(page)
                        .flatMap(this::handleNextGroupResponse),
                new BaseObserver<List>() {
                    @Override
                    protected void onSuccess(List data) {

                    }

                    @Override
                    protected void onSuccess(List data, MetaBean m, String code, int start) {
                        if (listener != null) {
                            // Only the directly following page is merged, e.g. lastPage 1 and page
                            // 2; a repeated or skipped page still reaches the listener but is not
                            // stored. appendNewsList may first remove repeats from data, so the
                            // listener receives the trimmed list.
                            if (page == lastPage + 1) {
                                appendNewsList(data, m);
                            }
                            lastPage = page;
                            listener.onPageDataSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String err_msg) {
                        if (listener != null)
                            listener.onPageDataError(-1, err_msg);
                    }

                    @Override
                    protected void dealSpecialCode(int specialCode, String specialMsg) {
                        if (listener != null)
                            listener.onPageDataError(specialCode, specialMsg);
                    }
                });
    }

    private ObservableSource<? extends BaseResponse> handlePageResponse(BaseResponse response) {
        // Codes 0 and 200 both count as success; any other response is passed on unchanged, and
        // handleGroupResponse passes it on again.
        if (response.getCode() == 0 || response.getCode() == 200) {
            HostUtil.serverTime = response.getTimestamp();
            PageBean pageBean = (PageBean) response.getData();
            // A page without groups ends the chain with a bare code "200" response;
            // handleGroupResponse then gets null data, and loadGroupContents answers with another
            // bare response.
            if (ArrayUtils.isEmpty(pageBean.getGroups())) {
                BaseResponse res = new BaseResponse();
                res.setCode("200");
                return Observable.just(res);
            }
            if (listener != null) {
                listener.onPageInfoDataSuccess(pageBean);
            }

            reqParam = new VideoCompReqParam();
            reqParam.pageId = pageBean.getId();
            reqParam.refreshTime = pageBean.getRefreshTime();

            // Reset first so a flag from an earlier page does not carry over when this page has no
            // channel info.
            recommend = false;
            ChannelInfoBean channelInfo = pageBean.getChannelInfo();
            if (channelInfo != null) {
                reqParam.channelId = channelInfo.getChannelId();
                reqParam.channelStrategy = channelInfo.getChannelStrategy();
                recommend = "1".equals(channelInfo.getChannelStrategy()) && "1".equals(channelInfo.getChannelStyle());
            }

            TopicInfoBean topicInfo = pageBean.getTopicInfo();
            if (topicInfo != null) {
                reqParam.topicId = topicInfo.getTopicId();
            }

            List<GroupBean> groups = pageBean.getGroups();
            // Only the first group is loaded; a null first entry ends the chain like an empty
            // page.
            if (!groups.isEmpty() && groups.get(0) != null) {
                GroupBean group = groups.get(0);
                reqParam.groupId = group.getId();
                return requestGroupData(1);
            } else {
                BaseResponse res = new BaseResponse();
                res.setCode("200");
                return Observable.just(res);
            }
        }
        return Observable.just(response);
    }

    private ObservableSource handleGroupResponse(BaseResponse response) {
        if (response.getCode() != 0 && response.getCode() != 200) {
            return Observable.just(response);
        }
        GroupBean groupBean = (GroupBean) response.getData();
        return loadGroupContents(groupBean);
    }


    /**
     * No code check here; the response data is handed straight to loadGroupContents.
     */
    private ObservableSource handleNextGroupResponse(BaseResponse response) {
        GroupBean groupBean = (GroupBean) response.getData();
        return loadGroupContents(groupBean);
    }

    private ObservableSource loadGroupContents(GroupBean groupBean) {
        // A missing group, or one without components, yields a bare code "200" response instead of
        // a detail request.
        if (groupBean == null || groupBean.getComps() == null || groupBean.getComps().isEmpty()) {
            BaseResponse res = new BaseResponse();
            res.setCode("200");
            return Observable.just(res);
        }
        // Flattens all components' operation data into one list of contents whose id is set and
        // whose type is "1" or "2", keeping order and duplicates.
        List<ContentBean> contentBeans = groupBean.getComps().stream()
                .filter(VideoCompDataFetcher::hasOperDataList)
                .map(CompBean::getOperDataList)
                .flatMap(VideoCompDataFetcher::streamValidContents)
                .collect(Collectors.toList());
        if (contentBeans == null || contentBeans.isEmpty()) {
            BaseResponse res = new BaseResponse();
            res.setCode("200");
            return Observable.just(res);
        }
        // The listener gets every component of the group, including those that contributed no
        // contents.
        if (listener != null) {
            listener.onCompInfoDataSuccess(groupBean.getComps());
        }
        List<String> contentIds = contentBeans.stream()
                .map(VideoCompDataFetcher::getContentId)
                .collect(Collectors.toList());
        // The ids go into the request body under "contentIds", in the order they were collected.
        Map<String, List<String>> map = new HashMap<>();
        map.put("contentIds", contentIds);
        return getRetrofit().getNewsDetail(getBody(map));
    }


    private Observable<? extends BaseResponse> requestGroupData(int page) {
        // Recommend channels use a separate endpoint with the same parameters.
        if (recommend) {
            return getRetrofit().getGroupDataRecommend(buildGroupParams(page));
        }
        return getRetrofit().getGroupData(buildGroupParams(page));
    }

    private Map buildGroupParams(int page) {
        Map params = new HashMap();
        // Without stored settings, because no page has loaded yet, the request is sent with no
        // parameters.
        if (reqParam == null) {
            return params;
        }
        params.put("groupId", reqParam.groupId);
        // Recommend pages after the first are shifted by one and shortened: page 2 asks for
        // pageNum 3 with 10 items, while page 1 or any non-recommend page n asks for pageNum n
        // with 20.
        if (recommend && page != 1) {
            params.put("pageNum", page + 1);
            params.put("pageSize", 10);
        } else {
            params.put("pageNum", page);
            params.put("pageSize", 20);
        }
        params.put("pageId", reqParam.pageId);
        if (page == 1) {
            params.put("loadStrategy", VideoCompReqParam.FIRST_LOAD);
        } else {
            params.put("loadStrategy", VideoCompReqParam.PUSH_UP);
        }
        // A refresh time from the page is preferred; otherwise the server timestamp saved in
        // handlePageResponse is used.
        if (reqParam.refreshTime > 0) {
            params.put("refreshTime", reqParam.refreshTime);
        } else {
            params.put("refreshTime", HostUtil.serverTime);
        }
        if (!TextUtils.isEmpty(reqParam.channelId)) {
            params.put("channelId", reqParam.channelId);
        }
        if (!TextUtils.isEmpty(reqParam.channelStrategy)) {
            params.put("channelStrategy", reqParam.channelStrategy);
        }
        if (!TextUtils.isEmpty(reqParam.topicId)) {
            params.put("topicId", reqParam.topicId);
        }
        return params;
    }

    private static boolean hasOperDataList(CompBean comp) {
        return comp.getOperDataList() != null && !comp.getOperDataList().isEmpty();
    }

    private static boolean isValidContent(ContentBean content) {
        // String.valueOf(1) and String.valueOf(2) are the text "1" and "2", so the type must match
        // exactly.
        return !TextUtils.isEmpty(content.getObjectId()) &&
                (String.valueOf(1).equals(content.getObjectType()) || String.valueOf(2).equals(content.getObjectType()));
    }

    private static Stream<ContentBean> streamValidContents(List<ContentBean> contents) {
        return contents.stream().filter(VideoCompDataFetcher::isValidContent);
    }

    private static String getContentId(ContentBean content) {
        return content.getObjectId();
    }

    private void appendNewsList(List data, MetaBean m) {
        // when the meta data changed, drop new items already among the last 20 loaded ones
        if (metaBean != null && m != null && (metaBean.getSearchDown() != m.getSearchDown() ||
                (m.getSearchDown() == 1 && (StringUtils.isBlank(metaBean.getRefreshTime()) || StringUtils.isBlank(m.getRefreshTime()) || !metaBean.getRefreshTime().equals(m.getRefreshTime()))))) {
            if (ArrayUtils.isNotEmpty(data)) {
                // Repeats are checked only when the list already holds more than 20 items; e.g.
                // with 35 items, indexes 15 to 34 are compared, and a smaller list is appended
                // without any check.
                if (newsList.size() > 20) {
                    int minIndex = newsList.size() - 20;
                    Set<String> oldIds = new HashSet<>();
                    for (int i = minIndex; i < newsList.size(); i++) {
                        NewsDetailBean item = (NewsDetailBean) newsList.get(i);
                        if (item != null) {
                            // Items are matched by news id and news type together, so the same id
                            // with another type is kept.
                            oldIds.add(item.getNewsId() + "_" + item.getNewsType());
                        }
                    }
                    Iterator iterator = data.iterator();
                    NewsDetailBean item;
                    while (iterator.hasNext()) {
                        item = (NewsDetailBean) iterator.next();
                        if (item != null && oldIds.contains(item.getNewsId() + "_" + item.getNewsType())) {
                            // Removing through the iterator edits the caller's list in place.
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // The stored meta is replaced only when a new one is present, so the next comparison uses
        // the latest known meta.
        if (m != null) {
            metaBean = m;
        }
        if (ArrayUtils.isNotEmpty(data)) {
            newsList.addAll(data);
        }
    }
}
