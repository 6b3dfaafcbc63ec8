/*
 * Supplies bottom navigation data to an IMainDataListener from two sources. One is a synchronous
 * read of cached or preset JSON. The other is a network request whose non-empty result is stored
 * under the same preference key for later reads.
 */
package com.ralrobex.displayui.main.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.json.GsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class MainDataFetcher extends BaseDataFetcher {

    private IMainDataListener listener;

    public MainDataFetcher(IMainDataListener listener) {
        this.listener = listener;
    }

    /**
     * 获取底部导航条相关数据
     *
     * @return 加载本地缓存数据
     */
    public boolean getBottomBarData() {
        return loadLocalCacheData();
    }

    /**
     * When isFlag is true the response only refreshes the cache and the listener is not called.
     * Special error codes are only logged, and the listener is not told.
     */
    public void loadBottomBarData(boolean isFlag) {
        request(getRetrofit().getBottomNavGroup(), new BaseObserver<BottomNavBean>() {
            @Override
            public void onSuccess(BottomNavBean data) {
                onBottomNavSuccess(data);
            }


            public void onBottomNavSuccess(BottomNavBean data) {

            }

            @Override
            protected void onSuccess(BottomNavBean bottomNavBean, MetaBean meta, String message, int code) {
                handleBottomNavSuccess(bottomNavBean, meta, message, code);
            }

            protected void handleBottomNavSuccess(BottomNavBean data, MetaBean meta, String message, int code) {
                // md5 stays empty when the response has no meta, and it is saved with the cache
                // entry. Data is cached only if it has at least one menu, so an empty response
                // never replaces the cache, though the listener may still receive it.
                String md5 = "";
                if (meta != null) {
                    md5 = meta.getMd5();
                }
                if (!isFlag && listener != null) {
                    listener.onGetBottomSuccess(data);
                }
                if (data != null && data.getMenus() != null && data.getMenus().size() > 0) {
                    CacheData.saveDataToPreference("bottom_cache_data_key", data, md5);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.e("getBottomBarData error code :" + code);
            }
        });
    }

    /**
     * Cached network data takes priority over the presets. The presets are read only when the
     * cache entry is missing or blank, not when cached JSON fails to parse. Returns true only when
     * a bean was parsed and handed to a non-null listener.
     */
    public boolean loadLocalCacheData() {
        CacheData bottomCacheData = CacheData.getLocalCacheData("bottom_cache_data_key");
        if (bottomCacheData != null && !StringUtils.isBlank(bottomCacheData.getNetWorkData())) {
            BottomNavBean bottomNavBean = GsonUtils.fromJson(bottomCacheData.getNetWorkData(),
                    BottomNavBean.class);

            if (bottomNavBean != null && listener != null) {
                listener.onGetBottomSuccess(bottomNavBean);
                return true;
            }
        } else {
            String presetsData = CacheData.getBottomPresetsData();
            if (!StringUtils.isBlank(presetsData)) {
                BottomNavBean bottomNavBean = GsonUtils.fromJson(presetsData,
                        BottomNavBean.class);

                if (bottomNavBean != null && listener != null) {
                    listener.onGetBottomSuccess(bottomNavBean);
                    return true;
                }
            }

        }
        return false;
    }
}
