/*
 * Builds and sends two requests for the timeline screen: group data from a CompParameterBean, and
 * page data from a page id plus stored region codes. Results go to two listeners that
 * TimeLineModel sets before each request. Either listener may be null, in which case that result
 * is dropped. cancel sets a flag that getCompInfoData checks before it builds its request.
 */
package com.ralrobex.component.ui.time_line.vm;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.time_line.listener.TimeCompInfoListener;
import com.ralrobex.component.ui.time_line.listener.TimePageInfoListener;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.toolset.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class TimeLineFetcher extends BaseDataFetcher {
    private TimePageInfoListener pageInfoListener;
    private TimeCompInfoListener compInfoListener;
    /**
     * Once cancel sets this, nothing here clears it, so every later getCompInfoData call returns
     * without sending anything.
     */
    private boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public void getCompInfoData(CompParameterBean parameterBean) {
        if (cancelled) return;
        // pageNum and pageSize go in as boxed ints, and pageId and loadStrategy are put even when
        // null. channelId, channelStrategy and topicId are added only when TextUtils.isEmpty is
        // false, meaning they are neither null nor empty.
        final Map<String, Object> map = new HashMap<>();
        map.put("groupId", parameterBean.groupId);
        map.put("pageNum", parameterBean.pageNum);
        map.put("pageSize", parameterBean.pageSize);
        map.put("pageId", parameterBean.pageId);
        map.put("loadStrategy", parameterBean.loadStrategy);
        // A positive refreshTime is sent as it is, and 0 falls back to HostUtil.serverTime. For
        // example, a page-1 pull_down sends the time stored by setRefreshTime, while a fresh bean
        // used for push_up keeps 0 and sends serverTime.
        if (parameterBean.refreshTime > 0) {
            map.put("refreshTime", parameterBean.refreshTime);
        } else {
            map.put("refreshTime", HostUtil.serverTime);
        }

        if (!TextUtils.isEmpty(parameterBean.channelId)) {
            map.put("channelId", parameterBean.channelId);
        }

        if (!TextUtils.isEmpty(parameterBean.channelStrategy)) {
            map.put("channelStrategy", parameterBean.channelStrategy);
        }

        if(!TextUtils.isEmpty(parameterBean.topicId)){
            map.put("topicId", parameterBean.topicId);
        }

        request(getRetrofit().getGroupData(map), new BaseObserver<GroupBean>() {

            // Special codes and errors both reach onCompInfoFailed with only the message, and the
            // code is discarded.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (compInfoListener != null) {
                    compInfoListener.onCompInfoFailed(msg);
                }
            }

            // The one-argument success goes to handleGroupData, which does nothing. The listener
            // hears of success only through the four-argument overload that also carries MetaBean.
            @Override
            public void onSuccess(GroupBean groupBean) {
                handleGroupData(groupBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                if (compInfoListener != null) {
                    compInfoListener.onCompInfoFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(GroupBean baseResponse, MetaBean meta, String timeStamp, int code) {
                handleGroupSuccess(baseResponse, meta, timeStamp, code);
            }

            //处理group数据
            protected void handleGroupData(GroupBean groupBean) {

            }

            // Passes the group bean and meta on to the listener. timeStamp and code are not
            // forwarded.
            protected void handleGroupSuccess(GroupBean baseResponse, MetaBean meta, String timeStamp, int code) {
                if (compInfoListener != null) {
                    compInfoListener.onCompInfoSuccess(baseResponse, meta);
                }
            }
        });
    }

    public void getPageData(String pageId) {
        // Region codes are read from SpUtils, and each one is added only when non-empty. pageId is
        // always put.
        final Map<String, Object> parameter = new HashMap<>();
        parameter.put("pageId", pageId);
        if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
            parameter.put("provinceCode", SpUtils.getProvinceCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
            parameter.put("cityCode", SpUtils.getCityCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
            parameter.put("districtCode", SpUtils.getDistrictCode());
        }

        request(getRetrofit().getPageData(parameter), new BaseObserver<PageBean>() {
            @Override
            protected void _onError(String errorMsg) {
                if (pageInfoListener != null) {
                    pageInfoListener.onPageInfoFailed(errorMsg);
                }
            }

            // Unlike the group request, here the one-argument success is the one that notifies the
            // listener. The four-argument overload goes through handlePageSuccess to
            // BaseObserver's own implementation.
            @Override
            protected void onSuccess(PageBean pageBean) {
                handlePageData(pageBean);
            }

            @Override
            protected void onSuccess(PageBean pageBean, MetaBean meta, String timeStamp, int code) {
                handlePageSuccess(pageBean, meta, timeStamp, code);
            }

            // Special codes report only their message, the same as general errors.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (pageInfoListener != null) {
                    pageInfoListener.onPageInfoFailed(msg);
                }
            }

            //处理数据
            protected void handlePageData(PageBean pageBean) {
                if (pageInfoListener != null) {
                    pageInfoListener.onPageInfoSuccess(pageBean);
                }
            }

            protected void handlePageSuccess(PageBean pageBean, MetaBean meta, String timeStamp, int code) {
                super.onSuccess(pageBean, meta, timeStamp, code);
            }
        });
    }

    /**
     * Each setter replaces the stored listener. TimeLineModel calls them before every request, so
     * the current listener is used.
     */
    public void setCompInfoListener(TimeCompInfoListener compInfoListener) {
        this.compInfoListener = compInfoListener;
    }

    public void setPageInfoListener(TimePageInfoListener pageInfoListener) {
        this.pageInfoListener = pageInfoListener;
    }
}
