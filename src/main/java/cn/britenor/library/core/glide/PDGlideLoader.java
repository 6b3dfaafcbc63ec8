/*
 * Wraps Glide in static helpers that load images from URL strings, Uris, files and drawable
 * resources into ImageViews, callbacks or Glide's cache. String overloads mostly map a null or
 * empty string to a default drawable. Otherwise they parse the string to a Uri and delegate to a
 * Uri overload. That overload builds RequestOptions (placeholder, error image, crop or blur, disk
 * cache strategy) and starts the request. Most loads go through the application context, so they
 * follow the app's lifecycle rather than a screen's. The pause, resume and lifecycle helpers
 * forward to the RequestManager of whatever Activity, Fragment or Context is passed. Results reach
 * callers through ImageLoaderCallback or Callback listeners, which report success or failure and
 * then let Glide go on to its target.
 */
package cn.britenor.library.core.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.britenor.library.R;
import cn.britenor.library.core.utils.GlideCacheUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Keeps no fields; each call builds a fresh Glide request from its arguments alone.
 */
public class PDGlideLoader<T> {

    /**
     * Glide.with on an Activity returns the RequestManager bound to that activity, so this resumes
     * only requests paused through the same activity.
     */
    public static void resume(Activity activity) {
        Glide.with(activity).resumeRequests();
    }

    /**
     * Pausing affects only that activity's manager, not requests started through the application
     * context, which most loaders here use.
     */
    public static void pause(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Fragment fragment) {
        Glide.with(fragment).resumeRequests();
    }

    public static void pause(Fragment fragment) {
        Glide.with(fragment).pauseRequests();
    }
    /**
     * Forwards a lifecycle start to the matching RequestManager so its paused requests restart; an
     * argument of any other type does nothing.
     */
    public static void onStart(Object fragmentOrActivity) {
        if (fragmentOrActivity instanceof Activity) {
            Glide.with((Activity) fragmentOrActivity).onStart();
        }
        if (fragmentOrActivity instanceof Fragment) {
            Glide.with((Fragment) fragmentOrActivity).onStart();
        }
        if (fragmentOrActivity instanceof Context) {
            Glide.with((Context) fragmentOrActivity).onStart();
        }
    }

    /**
     * Forwards a lifecycle stop, pausing that manager's requests until the next start.
     */
    public static void onStop(Object fragmentOrActivity) {
        if (fragmentOrActivity instanceof Activity) {
            Glide.with((Activity) fragmentOrActivity).onStop();
        }
        if (fragmentOrActivity instanceof Fragment) {
            Glide.with((Fragment) fragmentOrActivity).onStop();
        }
        if (fragmentOrActivity instanceof Context) {
            Glide.with((Context) fragmentOrActivity).onStop();
        }
    }

    /**
     * Forwards destroy, which makes the manager clear its requests and release their targets.
     */
    public static void onDestroy(Object fragmentOrActivity) {
        if (fragmentOrActivity instanceof Activity) {
            Glide.with((Activity) fragmentOrActivity).onDestroy();
        }
        if (fragmentOrActivity instanceof Fragment) {
            Glide.with((Fragment) fragmentOrActivity).onDestroy();
        }
        if (fragmentOrActivity instanceof Context) {
            Glide.with((Context) fragmentOrActivity).onDestroy();
        }
    }

    /**
     * 加载头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadAvatar(Context context, final String url, final ImageLoaderCallback imageLoaderCallback, final ImageView imageView) {
        // TextUtils.isEmpty is true for both null and "", so either shows the default portrait
        // with no callback fired and none of the cache options below.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.potrait_default)
                    .into(imageView);
        } else {
            loadAvatar(context, Uri.parse(url), imageLoaderCallback, imageView);
        }
    }

    /**
     * 加载头像
     *
     * @param context
     * @param uri
     * @param imageLoaderCallback
     * @param imageView
     */
    public static void loadAvatar(Context context, Uri uri, final ImageLoaderCallback imageLoaderCallback, final ImageView imageView) {
        // The application context ties the request to the app lifecycle, so it keeps running after
        // the calling screen stops. The default portrait serves as placeholder and error image,
        // and the decoded result is written to the disk cache (RESOURCE).
        final RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(RequestOptions.placeholderOf(R.drawable.potrait_default)
                        .circleCrop()
                        .fitCenter()
                        .error(R.drawable.potrait_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate());
        // Both listener methods return false, so after the optional callback runs Glide still
        // hands the result or error drawable to the ImageView target.
        builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onLoadFailed();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onResourceReady(resource);
                        }

                        if (imageView != null) {
                            imageView.setImageDrawable(resource);
                        }

                        return false;
                    }
                });

        // into starts the request, so the listener must be attached before this call; Glide
        // requires into to run on the main thread.
        builder.into(imageView);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadAvatar(Context context, Uri uri, ImageView imageView) {
        // Delegates with no callback; the Uri overload then only sets the image.
        loadAvatar(context.getApplicationContext(), uri, null, imageView);
    }


    /**
     * 加载头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {

        // Same empty check as the callback overload, but this branch loads through the passed
        // context rather than the application context.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(R.drawable.potrait_default)
                    .into(imageView);
        } else {
            loadAvatar(context.getApplicationContext(), Uri.parse(url), null, imageView);
        }
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {


        // A non-empty string is parsed and routed to the Uri overload. An empty or null string
        // shows the generic placeholder as both image and error drawable.
        if (!TextUtils.isEmpty(url)) {
            loadImage(context, Uri.parse(url), imageView);
        } else {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.img_place_holder)
                    .apply(RequestOptions.errorOf(R.drawable.img_place_holder))
                    .into(imageView);
        }
    }

    /**
     * Passes the string straight to Glide without an empty check or Uri parsing. No placeholder or
     * explicit transformation is set, so into(ImageView) may still pick one from the view's scale
     * type.
     */
    public static void loadImageNoTransfrom(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * 加载对应Uri的图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView) {
        if (uri.toString().toLowerCase().endsWith(".gif")) {
            // asGif yields an animated GifDrawable; dontTransform at the end clears the center
            // crop set before it, so the frames are shown uncropped.
            Glide.with(context.getApplicationContext())
                    .asGif()
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.img_place_holder)
                            .error(R.drawable.img_place_holder)
                            .dontTransform())
                    .into(imageView);
        } else {
            // Static images are center-cropped to the view and swap in without a fade.
            Glide.with(context.getApplicationContext())
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.img_place_holder)
                            .error(R.drawable.img_place_holder)
                            .dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param resId
     * @param imageView
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        // No disk cache strategy is set, so Glide's default applies; the resource is
        // center-cropped.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.img_place_holder)
                        .error(R.drawable.img_place_holder))
                .into(imageView);
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param resId
     * @param imageView
     */
    public static void loadNoTransform(Context context, int resId, ImageView imageView) {
        // Loads the resource with no options, so neither placeholder nor error image is shown.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .into(imageView);
    }

    public static void loadImage(Context context, File file, int widthPx, int heightPx, final ImageView imageView) {
        loadImage(context, Uri.fromFile(file), widthPx, heightPx, imageView);
    }

    /**
     * 加载指定大小的图片
     *
     * @param context     上下文
     * @param uri         加载资源
     * @param widthPx     期待加载出来的图片的宽度
     * @param heightPx    期待加载出来的图片的高度
     * @param imageView   加载后展示的imageView
     */
    public static void loadImage(Context context, Uri uri, int widthPx, int heightPx, final ImageView imageView) {
        // override fixes the decode size, and fitCenter scales inside it keeping the aspect ratio.
        // A 1000x500 source with override(200, 200) decodes to 200x100. A cross-fade runs when the
        // image replaces the placeholder.
        Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(RequestOptions.fitCenterTransform()
                        .override(widthPx, heightPx)
                        .placeholder(R.drawable.img_place_holder)
                        .error(R.drawable.img_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Like loadImageNoTransfrom, but it uses the application context, adds placeholder and error
     * drawables and disables animation.
     */
    public static void loadNoTransform(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.img_place_holder)
                        .error(R.drawable.img_place_holder)
                        .dontAnimate())
                .into(imageView);
    }

    /**
     * Overload resolution picks the Activity variant with a null view, so the image is only
     * preloaded and reaches the caller through the callback. An empty url starts nothing and never
     * calls back.
     */
    public static void loadImage(Activity activity, String url, ImageLoaderCallback imageLoaderCallback) {
        if (!TextUtils.isEmpty(url)) {
            loadImage(activity, Uri.parse(url), imageLoaderCallback, null);
        }
    }

    /**
     * preload loads at original size into a target that only holds the result, so the drawable is
     * seen only through the callback. The passed context, not the application one, owns the
     * request.
     */
    public static void preloadImage(Context context, final String url, final ImageLoaderCallback imageLoaderCallback) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageLoaderCallback != null) {
                                imageLoaderCallback.onLoadFailed();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageLoaderCallback != null) {
                                imageLoaderCallback.onResourceReady(resource);
                            }
                            return false;
                        }
                    }).preload();
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param uri
     * @param imageLoaderCallback
     */
    public static void loadImage(Context context, Uri uri, final ImageLoaderCallback imageLoaderCallback, final ImageView imageView) {
        // Center-cropped variant of the avatar request, using the generic placeholder; the
        // listener only relays to the callback.
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(RequestOptions.centerCropTransform()
                        .error(R.drawable.img_place_holder)
                        .placeholder(R.drawable.img_place_holder));
        builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onLoadFailed();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onResourceReady(resource);
                        }

                        return false;
                    }
                });

        // Without a view, into is never called and no request starts, so the callback is not
        // invoked either.
        if (imageView != null) {
            builder.into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param activity
     * @param uri
     * @param imageLoaderCallback
     */
    public static void loadImage(Activity activity, Uri uri, final ImageLoaderCallback imageLoaderCallback, final ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(activity.getApplicationContext())
                .load(uri)
                .apply(RequestOptions.centerCropTransform()
                        .error(R.drawable.img_place_holder)
                        .placeholder(R.drawable.img_place_holder));
        builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onLoadFailed();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onResourceReady(resource);
                        }

                        return false;
                    }
                });

        // A null view falls back to preload at original size, so the callback still receives the
        // drawable.
        if (imageView != null) {
            builder.into(imageView);
        } else {
            builder.preload();
        }
    }

    /**
     * get blocks the calling thread until decoding ends, and Glide forbids calling it on the main
     * thread. SIZE_ORIGINAL in both dimensions returns the Bitmap at source size. Interruption or
     * a failed load is printed and yields null.
     */
    public static Object getBitmap(Context context, Uri uri) {
        try {
            Object object = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(uri)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            return object;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 高斯模糊
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayBlurImage(Context context, String url, ImageView imageView) {
        // bitmapTransform makes the blur, radius 50 with sampling 3, the only transformation; no
        // placeholder or error drawable is set.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(50, 3))
                .dontAnimate();

        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 高斯模糊
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayBlurImage(Context context, String url, ImageView imageView, int radius) {
        // Same blur request, with the radius supplied by the caller.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(radius, 3))
                .dontAnimate();

        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 高斯模糊
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void blurImage(Context context, String url, ImageView imageView, int radius) {
        // A null or empty url blurs the default portrait instead, so the view still shows a
        // blurred image.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(radius, 3))
                    .dontAnimate();

            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(radius, 3))
                    .dontAnimate();

            Glide.with(context.getApplicationContext())
                    .load(R.drawable.potrait_default)
                    .apply(requestOptions)
                    .into(imageView);
        }


    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // Cache clearing is delegated entirely to the GlideCacheUtil singleton.
        GlideCacheUtil.getInstance().clearImageAllCache(context);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void loadBitmap(Context context, String url, final Callback callback) {

        // Decodes a Bitmap into a preload target at original size. The callback receives the
        // Bitmap on success and null on failure, so callers must handle null.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(resource);
                        }
                        return false;
                    }
                }).preload();
    }

    /**
     * CircleCrop via bitmapTransform replaces any other transformation; the caller's drawable
     * serves as both placeholder and error image.
     */
    public static void loadMusicRoundImg(Context context, String url, ImageView imageView, int placeholder_resid) {
        Glide.with(context.getApplicationContext().getApplicationContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholder_resid)
                        .error(placeholder_resid)
                        .dontAnimate())
                .into(imageView);
    }

    public static void normalLoad(Context context, String url, ImageView imageView) {
        // Uses the generic placeholder for both loading and error states.
        normalLoad(context, url, imageView, R.drawable.img_place_holder);
    }

    public static void normalLoad(Context context, String url, ImageView imageView, @DrawableRes int placeholderDrawable) {
        // A null or empty string becomes a null Uri, which Glide treats as a failed load, so the
        // error drawable (here the placeholder) is shown.
        Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url) : null;
        normalLoad(context, uri, imageView, placeholderDrawable);
    }

    public static void normalLoad(Context context, Uri uri, ImageView imageView) {

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.img_place_holder)
                .error(R.drawable.img_place_holder);
        Glide.with(context).load(uri).apply(options).into(imageView);
        normalLoad(context, uri, imageView, R.drawable.img_place_holder);
    }

    /**
     * DATA writes the original fetched bytes to disk rather than the decoded result, so other
     * sizes can be decoded later without refetching.
     */
    public static void normalLoad(Context context, Uri uri, ImageView imageView, @DrawableRes int placeholderDrawable) {
        RequestOptions options = null;
        // Resource ids are positive, so 0 or a negative value means no placeholder. For example,
        // normalLoad(ctx, uri, view, 0) loads with only the DATA cache setting.
        if(placeholderDrawable > 0 ){
            options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable);
        }else{
            options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * Receives the decoded Bitmap from loadBitmap, or null when the load fails.
     */
    public interface Callback {
        void onResult(Bitmap resource);
    }

}
