/*
 * Binds an image URI to the page's BigImageView, rendering through Glide's image-view factory. The
 * loader's progress is mirrored on an optional BaseLoading indicator, which is shown when loading
 * starts or progresses and dismissed on finish, success or failure.
 */
package com.fensatro.en.util;

import android.net.Uri;
import android.view.View;

import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.GlideImageViewFactory;
import com.fensatro.en.R;
import com.zenmero.en.base_module.base.BaseLoading;
import com.zenmero.en.base_module.util.V;

import java.io.File;

public class BigImageLoader {
    /**
     * The BigImageView is obtained from parent through V.$ with R.id.photo_view, and returned once
     * the image, factory and callback are set.
     */
    public static BigImageView getBigImageView(View parent, Uri uri, final BaseLoading baseLoading){
        BigImageView photoView = V.$(parent, R.id.photo_view);
        photoView.showImage(uri);
        photoView.setImageViewFactory(new GlideImageViewFactory());
        // Start and every progress tick call showLoading(parent), while finish, success and
        // failure each dismiss it; cache hits and misses change nothing. With a null baseLoading
        // no indicator is shown.
        photoView.setImageLoaderCallback(new ImageLoader.Callback(){

            @Override
            public void onCacheHit(int imageType, File image) {

            }

            @Override
            public void onCacheMiss(int imageType, File image) {

            }

            @Override
            public void onStart() {
                if (baseLoading != null){
                    baseLoading.showLoading(parent);

                }
            }

            @Override
            public void onProgress(int progress) {
                if (baseLoading != null){
                    baseLoading.showLoading(parent);

                }
            }

            @Override
            public void onFinish() {
                if (baseLoading != null){
                    baseLoading.dismissLoading();

                }
            }



            @Override
            public void onSuccess(File image) {
                if (baseLoading != null){
                    baseLoading.dismissLoading();

                }
            }

            @Override
            public void onFail(Exception error) {
                if (baseLoading != null){
                    baseLoading.dismissLoading();

                }
            }
        });
        return photoView;
    }
}
