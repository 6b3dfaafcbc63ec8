/*
 * A banner ImageLoader that requests the path's toString() resized to the screen width through
 * CompressImageUtil and loads it with PDGlideLoader; a null path throws NullPointerException.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.view.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        PDGlideLoader.loadImage(context,CompressImageUtil.getCompressImageUrl(true,path.toString(), AppInfo.getInstance().getScreenWidth()),imageView);
    }
}
