/*
 * Refreshes the stored launch ad from the server in the background. When the device is connected,
 * it fetches the ad list and takes the first entry. AdvertisementQuickHelper then stores that
 * entry and decides whether its picture must be fetched. If so, the picture is preloaded on the
 * main thread and the stored row is marked downloaded once the image is ready.
 */
package com.fensatro.en.app.main.adv;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.britenor.library.core.glide.ImageLoaderCallback;
import cn.britenor.library.core.glide.PDGlideLoader;

import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.util.NetworkUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class AdvUpdateEntity {

    public static void checkAdv(Context mContext) {
        try {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            Flowable.just(new Object())
                    .flatMap(aBoolean -> RetrofitManager.builder().getAdv())
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(RxUtil.handleToken())
                    .flatMap(new Function<Adv, Publisher<? extends AdvDataBean>>() {
                        @Override
                        public Publisher<? extends AdvDataBean> apply(Adv adv) throws Exception {
                            // Only the first ad of the list is used; a missing or empty list emits
                            // nothing further.
                            if (adv != null && adv.getData() != null && adv.getData().size() > 0) {
                                return Flowable.just(adv.getData().get(0));
                            } else {
                                // A reply with code 0 or 200 but no ads clears the stored ad; any
                                // other code keeps the old row.
                                if (adv != null && (adv.getCode() == 0 || adv.getCode() == 200)) {
                                    AdvertisementQuickHelper.deleteAdvData();
                                }
                                // An empty Flowable ends the chain without reaching the
                                // subscriber. The filter that follows passes an ad on only when
                                // the helper reports that its picture must be fetched.
                                return Flowable.empty();
                            }
                        }
                    })
                    .filter(advDataBean -> AdvertisementQuickHelper.queryToUpdateAdvAndUpdatePic(advDataBean))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(advDataBean -> {
                        // Preloading fills the image cache, so the launch screen can show the
                        // picture. Once it is cached the stored row is marked downloaded.
                        PDGlideLoader.preloadImage(mContext, advDataBean.getImageUrl(), new ImageLoaderCallback() {
                            // A failed preload leaves the row marked not downloaded, so the next
                            // check with unchanged data returns true and tries again.
                            @Override
                            public void onLoadFailed() {

                            }

                            @Override
                            public void onResourceReady(Drawable drawable) {
                                AdvertisementQuickHelper.updatePicState();
                            }
                        });
                    }, t -> t.printStackTrace());
        } catch (Exception ex) {
            // Exceptions thrown while the chain is built are only printed; errors after
            // subscription go to the error consumer instead.
            ex.printStackTrace();
        }
    }


}
