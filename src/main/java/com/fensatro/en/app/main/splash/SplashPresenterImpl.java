/*
 * Decides the splash destination and fetches the device whitelist flag and server time.
 * judgeToJump makes a single mView.jumpTo call per run. It checks the "jump_type" extra first,
 * then the link scheme, then whether an advert should be shown, and otherwise chooses home.
 * isInWhiteList runs a network request and stores the result in SPUtil and ServerTimeManager, with
 * no callback to the view.
 */
package com.fensatro.en.app.main.splash;

import android.content.Intent;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.utils.SpKeyConst;

import com.fensatro.en.app.main.adv.AdvertisementQuickHelper;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.zenmero.en.base_module.manager.ServerTimeManager;
import com.zenmero.en.base_module.util.SPUtil;

public class SplashPresenterImpl extends BaseRxPresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter<SplashContract.SplashView> {

    /**
     * Left uninitialised, so its value is 0. These types are mutable statics compared by value in
     * both activities.
     */
    public static int TYPE_TO_HOME;

    public static int TYPE_TO_ADV = 1;

    public static int TYPE_TO_GUIDE = 2;

    public static int TYPE_FROM_MESSAGE = 3;

    public static int TYPE_FROM_WEB = 4;

    public static int type;

    public void judgeToJump(Intent intent) {

        UserInfo.getInstance().refresh();
        if (intent != null){
            // The incoming extra is compared with a literal 1 and maps to TYPE_FROM_MESSAGE, not
            // TYPE_TO_ADV. Example: jump_type=1 gives TYPE_FROM_MESSAGE and the scheme is never
            // checked.
            if (intent.getIntExtra("jump_type", 0)==1){
                mView.jumpTo(TYPE_FROM_MESSAGE);
                return;
            } else {
                String scheme = intent.getScheme();
                // Only the "enrmrbapp" scheme counts as a web launch. A null scheme fails the
                // isEmpty test and moves on to the advert check.
                if (!TextUtils.isEmpty(scheme)&&scheme.equals("enrmrbapp")) {
                    RunningStateManager.getInstance().setStartMode(2);
                    mView.jumpTo(TYPE_FROM_WEB);
                    return;
                }
            }
        }

        if (AdvertisementQuickHelper.isShowAdv()) {
            mView.jumpTo(TYPE_TO_ADV);
        } else {
            mView.jumpTo(TYPE_TO_HOME);
        }
    }

    @Override
    public void isInWhiteList() {

        RetrofitManager.builder().isInWhiteList()
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        modelBaseResponse -> {
                            AppLog.d("isInWhiteList", modelBaseResponse.toString());
                            // A whiteResult of 1 is stored as true and any other value as false.
                            SPUtil.put(SpKeyConst.DEVICE_TYPE_EDITOR_IN_CHIEFS, modelBaseResponse.getData().getWhiteResult() == 1);
                            ServerTimeManager.getInstance().setServerTime(modelBaseResponse.getData().getServerTime());
                        }, throwable -> {
                            // On failure the error is only logged. The stored flag and the server
                            // time keep their earlier values.
                            AppLog.e("isInWhiteList", throwable.getMessage());
                            throwable.printStackTrace();
                        });

    }
}
