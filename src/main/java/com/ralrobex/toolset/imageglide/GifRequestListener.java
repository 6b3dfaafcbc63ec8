/*
 * Listens for Glide GIF loads and schedules a callback for when one loop of the GIF ends. On a
 * ready resource it uses reflection to go from the drawable's state to its frame loader and then
 * to its decoder. It sets the GIF to play once, adds up every frame's delay, and posts a
 * GifPlayRunnable on the image view after that many milliseconds. Failed loads only return false.
 */
package com.ralrobex.toolset.imageglide;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class GifRequestListener implements RequestListener<GifDrawable>{

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        //通过反射获取gif的每帧播放时间，并计算总时长
        try {
            Field stateField = GifDrawable.class.getDeclaredField("state");
            stateField.setAccessible(true);
            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                    .getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);
            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                    .getDeclaredField("gifDecoder");
            gifDecoderField.setAccessible(true);
            // If Glide's private fields differ, an exception is thrown here and caught below, so
            // the loop count stays unchanged and no callback is scheduled.
            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
            Method getDelay = GifDecoder.class.getDeclaredMethod("getDelay", int.class);
            getDelay.setAccessible(true);

            // With a single loop, the summed frame delays mark when playback stops.
            resource.setLoopCount(1);
            if (gifListener != null) {
                int count = resource.getFrameCount();
                int duration = 0;
                for (int i = 0; i < count; i++) {
                    // For example, frames of 100, 100 and 200 ms give 400, so completion fires 400
                    // ms after the resource becomes ready.
                    duration += (int) getDelay.invoke(gifDecoder, i);
                }
                // Posting on the view runs the runnable on the view's UI thread.
                view.postDelayed(new GifPlayRunnable(this), duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide still hand the drawable to the target, so the GIF is shown.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // No callback fires on failure, and returning false leaves the failure to Glide.
        return false;
    }

    GifRequestListener(final ImageUtils utils, final ImageUtils.GifListener gifListener,  final ImageView view) {
        this.utils = utils;
        this.gifListener = gifListener;
        this.view = view;
    }

    final ImageUtils utils;
    
    final ImageUtils.GifListener gifListener;
    
    final ImageView view;
    
}
