/*
 * Fetches the app's agreement list from the server, saves the link URLs for the user, privacy and
 * logout agreements into SpUtils, and checks whether the server's user or privacy agreement
 * version is newer than the locally stored one. The outcome reaches the listener as result(flag,
 * netUserVersion, netPrivateVersion). The flag is 1 when either server version is higher, 0 when
 * neither is higher or the request fails, and -1 when the response body is null.
 */
package com.ralrobex.displayui.main.splash.model;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.splash.vm.IAgreementListener;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.SpUtils;

import java.util.List;

public class AppAgreementFetcher extends BaseDataFetcher {

    /**
     * May be null; every callback checks it before reporting, so a null listener only silences the
     * result.
     */
    private final IAgreementListener listener;

    // 用户协议
    private final String userAgreeType = "1";

    // 隐私协议
    private final String privateAgreeType = "2";

    // 注销条约
    private final String logoutAgreeType = "6";

    private final String agreeType10 = "10";

    private final String agreeType9 = "9";

    private final String agreeType7 = "7";

    private final String agreeType8 = "8";

    public AppAgreementFetcher(IAgreementListener listener) {
        this.listener = listener;
    }

    public void getAppAgreementData() {
        request(getRetrofit().getAppAgreement(), new BaseObserver() {
            // 获取协议数据失败
            @Override
            public void _onError(String msg) {
                Logger.t("AppAgreementFetcher").d("获取隐私数据失败");
                if(listener != null) {
                    // A network error reports flag 0 with both versions 0, the same flag as "no
                    // newer agreement".
                    listener.result(0, 0, 0);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null) {
                    // A special response code is treated exactly like a network error.
                    listener.result(0, 0, 0);
                }
            }

            @Override
            public void onSuccess(Object object) {
                if(object != null) {
                    List<AppAgreementBean> dataList = (List<AppAgreementBean>) object;
                    // 330 is used when SpUtils holds no stored version. The server versions start
                    // at 0, so a type missing from the response can never cause flag 1.
                    int localUserAgreeVersion = 330;
                    int localPrivateVersion = 330;
                    int netUserAgreeVersion = 0;
                    int netPrivateVersion = 0;

                    // A non-numeric stored or server version throws here. Control then skips the
                    // rest of the list, and the comparison below uses whatever values were set
                    // before the failure.
                    try {
                        if (!TextUtils.isEmpty(SpUtils.getUserAgreeVersion())) {
                            localUserAgreeVersion = Integer.parseInt(SpUtils.getUserAgreeVersion());
                        }
                        if (!TextUtils.isEmpty(SpUtils.getPrivateAgreeVersion())) {
                            localPrivateVersion = Integer.parseInt(SpUtils.getPrivateAgreeVersion());
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            AppAgreementBean bean = dataList.get(i);
                            // Link URLs are saved whether or not a version is present. Type "6"
                            // only updates its URL and takes no part in the version check.
                            if (userAgreeType.equals(bean.type)) {
                                if (!TextUtils.isEmpty(bean.versionCode)) {
                                    netUserAgreeVersion = Integer.parseInt(bean.versionCode);
                                }
                                if (!TextUtils.isEmpty(bean.linkUrl)) {
                                    SpUtils.saveUserAgreeUrl(bean.linkUrl);
                                }
                            } else if (privateAgreeType.equals(bean.type)) {
                                if (!TextUtils.isEmpty(bean.versionCode)) {
                                    netPrivateVersion = Integer.parseInt(bean.versionCode);
                                }
                                if (!TextUtils.isEmpty(bean.linkUrl)) {
                                    SpUtils.savePrivateAgreeUrl(bean.linkUrl);
                                }
                            } else if (logoutAgreeType.equals(bean.type)) {
                                if (!TextUtils.isEmpty(bean.linkUrl)) {
                                    SpUtils.saveLogoutAgreeUrl(bean.linkUrl);
                                }
                            }
                        }
                    }catch (Exception e){
                        Logger.t("AppAgreementFetcher").d("Exception");
                    }

                    // Example: stored user version 330, stored privacy version 330, server returns
                    // user 331 and privacy 330. Then 330 >= 331 fails and the listener gets
                    // result(1, 331, 330). If the server returned 330 for both, it would get
                    // result(0, 330, 330).
                    if (localUserAgreeVersion >= netUserAgreeVersion && localPrivateVersion >= netPrivateVersion) {
                        if(listener != null) {
                            listener.result(0, netUserAgreeVersion, netPrivateVersion);
                        }
                    } else {
                        if(listener != null) {
                            listener.result(1, netUserAgreeVersion, netPrivateVersion);
                        }
                    }

                } else {
                    if(listener != null) {
                        // A null body is the only case that reports -1.
                        listener.result(-1, 0, 0);
                    }
                }
            }
        });
    }

}
