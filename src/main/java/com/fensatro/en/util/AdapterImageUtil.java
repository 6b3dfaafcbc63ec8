/*
 * Picks and loads the cover image for a news item into an ImageView through PDGlideLoader. The
 * image source depends on the item's show type, and bundled drawables are used when no URL is
 * available. Two small helpers load a single URL, with or without the compression step.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PhotoListBean;

public class AdapterImageUtil {

    /**
     * w is passed to CompressImageUtil, along with true, for every remote URL; bundled resources
     * ignore it.
     */
    public static void setImagePic(ChannelNewsBean bean, Context context, ImageView imageView, int w) {
        // Returns before any lookup when the view or context is null; a null bean instead throws
        // inside the try, and the exception is only printed.
        if (imageView == null || context == null) return;
        try {
            switch (bean.getShowType()) {
                case 2:
                case 3:
                case 4:
                    // Types 2 to 4 use the first photo. An empty path gives the placeholder, and a
                    // null or empty photo list gives the square icon instead.
                    if (bean.getPhotoList() != null && bean.getPhotoList().size() > 0) {
                        if (!TextUtils.isEmpty(bean.getPhotoList().get(0).getPicPath())) {
                            PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, bean.getPhotoList().get(0).getPicPath(), w), imageView);

                        } else {
                            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
                        }
                    } else {
                        PDGlideLoader.loadImage(context, R.mipmap.rmrb_square_icon, imageView);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(bean.getFullColumnImgUrl())) {
                        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, bean.getFullColumnImgUrl(), w), imageView);
                    } else {
                        PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
                    }
                    break;

                case 5:
                    if (!TextUtils.isEmpty(bean.getAppointCoverImage())) {
                        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, bean.getAppointCoverImage(), w), imageView);
                    } else {
                        PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
                    }
                    break;
                // Type 0 and any unlisted type, for example 6, show the placeholder.
                case 0:
                default:
                    PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are no null checks here, and the URL always goes through CompressImageUtil.
     */
    public static void setNormalPic(String pic, Context context, ImageView imageView, int w){
        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, pic, w), imageView);
    }

    /**
     * Loads pic as given, with no compression step, unlike setNormalPic.
     */
    public static void setBriTypeCircleIcon(String pic, Context context, ImageView imageView){
        PDGlideLoader.loadImage(context, pic, imageView);
    }

}
