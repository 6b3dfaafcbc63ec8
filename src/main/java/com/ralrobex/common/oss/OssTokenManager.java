/*
 * Process-wide singleton that starts OSS STS token requests and caches a token as JSON in SpUtils.
 * getInstance creates the instance and the static data fetcher together, so getOssToken relies on
 * getInstance having run first. Each token request wraps that shared fetcher in a new
 * OssTokenViewModel and reports through the listener passed in.
 */
package com.ralrobex.common.oss;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.oss.model.OssTokenDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.oss.view.OssTokenViewModel;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.GsonUtils;

public class OssTokenManager {

    private static OssTokenManager instance ;

    private static OssTokenDataFetcher dataFetcher ;

    public static OssTokenManager getInstance() {

        if (instance == null) {
            synchronized (OssTokenManager.class) {
                if (instance == null) {
                    instance = new OssTokenManager();
                    dataFetcher = new OssTokenDataFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * 获取oss token
     */
    public void getOssToken(IOssTokenFetcherListener iOssTokenFetcherListener) {
        Logger.e("请求新的oss token");
        new OssTokenViewModel(dataFetcher).getSTSToken(iOssTokenFetcherListener);
    }

    private final static String OSS_TOKEN = "rmrb_oss_token";

    /**
     * A null bean is ignored, so any token cached earlier stays; otherwise its Gson JSON replaces
     * the entry under OSS_TOKEN.
     */
    public void saveOssToken(OssTokenBean bean){
        if (bean != null){
            SpUtils.saveNetworkDataCache(OSS_TOKEN, GsonUtils.objectToJson(bean));
        }
    }
}
