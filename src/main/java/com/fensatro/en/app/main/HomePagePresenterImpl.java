/*
 * Home screen presenter that hands identifiers to the XILogger and XIConversationConfig SDK
 * classes and calls two server endpoints. Identifier setup swallows any exception. reportClientMsg
 * sends a one-off device report built from the advertising ID, gated by a flag in ReportServerSP
 * that is set only after the server answers code 0. requestUpdate fetches update info and asks the
 * view to show it when the stored notify interval allows.
 */
package com.fensatro.en.app.main;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.microsoft.xiaoicesdk.conversationbase.common.XIConversationConfig;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.microsoft.xiaoicesdk.recommendation.XILoggerConfiguration;
import com.fensatro.en.app.main.adv.AdwordsDeviceInfoBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.service.gp.AdvertisingIdClient;
import com.fensatro.en.util.ReportServerSP;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.zenmero.en.base_module.util.SPUtil;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HomePagePresenterImpl extends BaseRxPresenter<HomePageContract.HomePageView> implements HomePageContract.HomePagePresenter<HomePageContract.HomePageView> {

    @Override
    public void XILoggerConfig(Context context) {
        // Any exception while building the config is printed and setConfig is then skipped.
        try {
            XILoggerConfiguration config = new XILoggerConfiguration(context);
            //1. userId作为logging的标识
            config.setUserId(UserInfo.getInstance().getUserId());
            //2. DeviceID作为logging的标识
            config.setDeviceID(AppInfo.getInstance().getDeviceId());
            XILogger.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserId(){
        try {
            // Lookup order: the guest id saved in preferences, then the logged-in user id, then
            // the device ID; the first non-empty one wins.
            String guestId = "";
            try {
                String guest_user_id = "rmrb_guest_userid";
                String guest_share_filename = "rmrb_guest_userid_filename";
                // A failed preference read leaves guestId empty, so the fallbacks below take over.
                guestId = SPUtil.get(guest_share_filename, guest_user_id, "").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(guestId)) {
                guestId = UserInfo.getInstance().getUserId();
                if (TextUtils.isEmpty(guestId))
                    guestId = AppInfo.getInstance().getDeviceId();
                String guest_userid_filename = "rmrb_guest_userid_filename";
                SPUtil.put(guest_userid_filename, "rmrb_guest_userid", "");
            }
            // The conversation config is left untouched when every source came back empty.
            if (!TextUtils.isEmpty(guestId)) XIConversationConfig.setXIConversationConfig(guestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportClientMsg(Context context) {
        // Once a report has been saved, every later call stops here.
        if (ReportServerSP.getInstance().isSave()) {
            return;
        }
        requestServer(context);
    }

    String TAG = HomePagePresenterImpl.class.getSimpleName();
    /**
     * Overwritten on each report by the lambda in requestServer.
     */
    String advertisingId;
    boolean isLAT;

    private void requestServer(Context context) {
        AppLog.d(TAG, "requestServer");
        // The five-second delay runs on RxJava's computation scheduler by default and postpones
        // both the advertising-ID lookup and the upload.
        Flowable.just(new Object())
                .delay(5, TimeUnit.SECONDS)
                .flatMap(o -> AdvertisingIdClient.getAdvertisingId(context))
                .flatMap(infoData -> {
                    advertisingId = infoData.getId();
                    isLAT = infoData.isLimitAdTrackingEnabled();
                    AppLog.d("ads", "advertisingId:" + advertisingId);
                    AppLog.d("ads", "isLAT:" + isLAT);
                    AdwordsDeviceInfoBean.DataBean dataBean = new AdwordsDeviceInfoBean.DataBean();
                    // rdid stays unset when no advertising ID comes back, but the other fields are
                    // still sent.
                    if (advertisingId != null) {
                        dataBean.setRdid(advertisingId);
                    }
                    dataBean.setId_type("advertisingid");
                    // Limit-ad-tracking is sent as a number: true becomes 1, false becomes 0.
                    dataBean.setLat(isLAT ? 1 : 0);
                    dataBean.setApp_version(AppInfo.getInstance().getVersionName());
                    dataBean.setOs_type("Android");
                    dataBean.setOs_version(Build.VERSION.RELEASE);
                    dataBean.setSdk_version(AppInfo.getInstance().getVersionName());

                    String format;
                    try {
                        double v = ((double) TimeUtil.getCurrentMsec()) / 1000000;
                        format = String.format("%.6f", v);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback when the time lookup or formatting throws: whole seconds of the
                        // device clock followed by six zero decimals, so 12345 seconds gives
                        // "12345.000000".
                        long sec = System.currentTimeMillis() / 1000L;
                        format = sec + ".000000";
                    }
                    dataBean.setTimestamp(format);

                    return RetrofitManager.builder().reportClientMsg(new AdwordsDeviceInfoBean(dataBean));
                })
                .compose(RxUtil.rxSchedulerIOIO())
                .subscribeOn(Schedulers.newThread())
                .compose(RxUtil.handleToken())
                .subscribe(r -> {
                    AppLog.d(TAG, r.getCode() + "|" + r.getMsg());
                    // Only code 0 marks the report saved; any other code or an error leaves the
                    // flag unset, so the next reportClientMsg call sends it again.
                    if (r.getCode() == 0) ReportServerSP.getInstance().save();
                }, throwable -> {
                    throwable.printStackTrace();
                    AppLog.e(TAG, "fail");
                });
    }

    @Override
    public void requestUpdate() {
        /**检查更新*/
        RetrofitManager.builder().requestAppUpdate()
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(appUpdataResult -> {
                    // The view is asked to show the update only for a successful response that
                    // carries data and passes the interval test below.
                    if (appUpdataResult.getCode() == 0 && appUpdataResult.getData() != null) {
                        int lastAppUpdataNotifyInterval = (int) SPUtil.get("appNotifyInterval", 0);
                        // The stored value is multiplied by 3,600,000 as hours to milliseconds and
                        // subtracted from the current time; with nothing stored the default 0
                        // leaves the full current time, which must exceed the server interval
                        // converted the same way.
                        if (System.currentTimeMillis() - lastAppUpdataNotifyInterval * 1000 * 60 * 60 > appUpdataResult.getData().getNotifyInterval() * 1000 * 60 * 60) {
                            SPUtil.put("appNotifyInterval", appUpdataResult.getData().getNotifyInterval());
                            // mView is checked for null before use, since this callback runs only
                            // after the request returns.
                            if (mView != null)
                                mView.showUpdate(appUpdataResult);
                        }
                    }

                }, Throwable::printStackTrace);
    }


}
