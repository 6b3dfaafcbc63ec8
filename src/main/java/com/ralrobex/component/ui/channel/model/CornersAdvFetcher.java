/*
 * Requests corner-badge ad data for one page through the inherited Retrofit request and passes the
 * outcome to the listener given at construction. getCornerAdvData builds the query map and sends
 * it, then routes error messages to onCornersAdvFailed and non-null results to
 * onCornersAdvSuccess.
 */
package com.ralrobex.component.ui.channel.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.channel.vm.IChannelCornerAdvListener;
import com.ralrobex.entity.adv.CompAdBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：角标广告接口请求类
 */
public class CornersAdvFetcher extends BaseDataFetcher {
    //广告数据请求成功和请求失败的监听
    private final IChannelCornerAdvListener cornersAdvListener;

    public CornersAdvFetcher(IChannelCornerAdvListener listener) {
        this.cornersAdvListener = listener;
    }

    /**
     * 功能描述：获取角标广告数据
     */
    public void getCornerAdvData(String pageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageId", pageId);
        // Province, city and district codes from saved preferences are each added only when
        // non-empty, so a missing code leaves its key out of the request rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
            params.put("provinceCode", SpUtils.getProvinceCode());
        }
        if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
            params.put("cityCode", SpUtils.getCityCode());
        }
        if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
            params.put("districtCode", SpUtils.getDistrictCode());
        }
        request(getRetrofit().getCornerAdvData(params), new BaseObserver<CompAdBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            protected void _onError(String msg) {
                cornersAdvListener.onCornersAdvFailed(msg);
            }

            @Override
            protected void onSuccess(CompAdBean t) {
                // A null body triggers neither callback, so the listener hears nothing back for
                // that request.
                if (t == null) {
                    return;
                }
                cornersAdvListener.onCornersAdvSuccess(t);
            }
        });
    }

}
