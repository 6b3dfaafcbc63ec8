package com.fensatro.en.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.contract.SettingsContract;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.GlideCacheUtil;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.UmengManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import io.reactivex.Flowable;

/**
 * @Description Presenter层接口实现类: log out and clear the image cache.
 */
public class SettingsPresenterImpl extends BaseRxPresenter<SettingsContract.SettingsView>
        implements SettingsContract.SettingsPresenter<SettingsContract.SettingsView> {

    @Override
    public void initState() {
        // The screen reads its stored states (font size, auto play, push) itself in initData.
    }

    @Override
    public void logout(final Context context) {
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().userLogout())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(mView.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                    // handleToken lets only codes 0 and 200 through. The platform sign-in is
                    // dropped with the type read before UserInfo forgets it.
                    SHARE_MEDIA platform = platformOf(UserInfo.getInstance().getType());
                    if (platform != null) {
                        UmengManager.doLogout(context, platform, null);
                    }
                    UserInfo.getInstance().logout();
                    mView.logoutSuccess();
                }, e -> mView.logoutFailed());
    }

    /**
     * Login types: 0 WeChat, 1 Twitter, 2 Facebook.
     */
    private static SHARE_MEDIA platformOf(int type) {
        switch (type) {
            case 0:
                return SHARE_MEDIA.WEIXIN;
            case 1:
                return SHARE_MEDIA.TWITTER;
            case 2:
                return SHARE_MEDIA.FACEBOOK;
            default:
                return null;
        }
    }

    @Override
    public void clearCache(Activity context) {
        // Memory on the main thread, disk on the io pool; success is reported on the main thread.
        GlideCacheUtil.getInstance().clearImageMemoryCache(context);
        Flowable.just(context.getApplicationContext())
                .doOnNext(c -> Glide.get(c).clearDiskCache())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(c -> mView.clearCacheSuccess(), e -> mView.showError(e));
    }
}
