/*
 * Loads images into Android views through Glide and performs bitmap work in memory: blurring,
 * drawing text, centre-square cropping, scaling, screen fitting and compositing. Many view loaders
 * share one pattern. An empty URL loads the placeholder and sets the view's tag to "". Otherwise
 * shouldReloadView compares the URL with the tag and skips repeat requests, and then a private
 * options builder sets placeholder, error, disk caching and shape, often chosen by whether the URL
 * looks like a GIF or WebP. Instance methods run on a lazily created singleton that owns a
 * URL-to-SoftReference bitmap map used by homeThemeImageLoadAndSave. A static flag keeps the last
 * checkLoadUrl outcome, and a static bitmap carries the previous theme image forward as a
 * placeholder. Bottom-tab helpers pick icon URLs, local drawables and text colours from a MenuBean
 * by selection, forced immersive state and night mode.
 */
package com.ralrobex.toolset.imageglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.english.toolset.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.component.utils.ColorUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.image.GlideOptions;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.BitMapUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName ImageUtils
 * @Description 加载和处理图片的工具类
 */
@NBSInstrumented
public class ImageUtils {
    /**
     * Outcome of the most recent checkLoadUrl request to finish. It is written only from that
     * request's target callbacks through setLoadSucceeded and read when checkLoadUrl returns, so
     * it holds whatever the last completed load left, not the outcome of the request that call
     * just started.
     */
    private static boolean loadSucceeded;


    /**
     * Shrinks the image by inSampleSize and blurs the smaller copy with RenderScript's intrinsic
     * blur. The result keeps the reduced size: a 400x300 bitmap with inSampleSize 0.5 becomes
     * 200x150 before blurring and is returned at 200x150. A RenderScript context is created and
     * destroyed on every call, so the context argument is only needed for that.
     */
    public static Bitmap blur(Context context, Bitmap image, float inSampleSize, float blur) {

        int width = Math.round(image.getWidth() * inSampleSize);
        int height = Math.round(image.getHeight() * inSampleSize);
        // With filter set to false, scaling samples pixels without smoothing; the blur that
        // follows softens the result.
        image = Bitmap.createScaledBitmap(image, width, height, false);
        // The output bitmap copies the scaled image's size and config, so the two allocations
        // below have matching shapes and the blur can write cell for cell.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        RenderScript renderScript = RenderScript.create(context);
        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 创建一个渲染树的容器，将需要模糊的位图传入
        Allocation input = Allocation.createFromBitmap(renderScript, image);
        // tmpOut is backed by outputBitmap. The script writes into the allocation, and copyTo
        // later moves those pixels back into the bitmap that is returned.
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        // 设置模糊半径，范围0..25
        theIntrinsic.setRadius(blur);
        theIntrinsic.setInput(input);
        // forEach runs the blur over every cell, reading from the input set above. It must come
        // after setRadius and setInput, or the script has no source.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // All native RenderScript objects are released here. The returned bitmap already holds the
        // copied pixels and does not depend on them.
        input.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * 设置图片是否加载成功
     *
     * @param isSucceeded
     */
    static void setLoadSucceeded(boolean isSucceeded) {
        loadSucceeded = isSucceeded;
    }

    /**
     * 异步检查传入的url是否能被glide加载
     *
     * @param context
     * @param url
     * @return 最近一次加载的结果，true网络图片可加载 false网络图片不可加载
     */
    public static boolean checkLoadUrl(final Context context, final String url) {
        // into() only starts an asynchronous load. The callbacks below run later, after this
        // method has already returned the flag.
        GlideApp.with(context).load(url).into(new CustomTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load stores false for the next caller to read.
                setLoadSucceeded(false);
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // The target is raw-typed, so the resource arrives as Object and is cast to
                // Drawable. The transition is not used.
                onLoadSucceeded((Drawable) resource, transition);
            }

            // Nothing is held that needs releasing when the request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            public void onLoadSucceeded(Drawable resource, Transition transition) {
                setLoadSucceeded(true);
            }
        });

        // Returns the flag as it stands now. On a first call for a URL this reflects an earlier
        // request; this request's outcome is visible only to a later call made after it completes.
        return loadSucceeded;
    }

    /**
     * Decodes a drawable resource, copies it into a mutable bitmap and draws the text on it,
     * returning that copy. Any exception, such as a null bitmap from a resource that cannot be
     * decoded, makes it return null.
     */
    public static Bitmap drawText2Bitmap(String text, int resID,
                                         Context context) {
        try {
            Resources resources = context.getResources();
            // Display density scales the text and offsets: on a density-2.0 screen the text size
            // becomes 22 * 2 = 44 px.
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resID);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // getConfig can return null for some bitmap formats. Falling back to ARGB_8888 lets
            // the mutable copy below succeed.
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // resource bitmaps are imutable,

            // so we need to convert it to mutable one

            bitmap = bitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(bitmap);
            // paint defines the text color,

            // stroke width, size
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            // The text colour is a fixed value parsed from a hex string.
            paint.setColor(Color.parseColor("#FF6C0A"));
            // text size in pixels
            paint.setTextSize((int) (22 * scale));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Integer division happens before scaling. With bitmap width 300, text width 60 and
            // scale 2: (300 - 60) / 6 = 40, times 2 gives x = 80.
            float x = (bitmap.getWidth() - bounds.width()) / 6 * scale;
            // With height 200, text height 20 and scale 2: (220 / 5) * 2 - 20 / 2 = 88 - 10, so
            // the text baseline sits at y = 78.
            float y = (bitmap.getHeight() + bounds.height()) / 5 * scale - bounds.height() / 2;
            canvas.drawText(text, x, y, paint);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decides from the view's tag whether a new request is needed. An empty URL or a null view
     * always returns true without touching the tag. A tag equal to the URL returns false.
     * Otherwise the URL is written as the tag first and true is returned: tag "a.jpg" with URL
     * "b.jpg" sets the tag to "b.jpg", so a second call with "b.jpg" returns false. The tag is set
     * before the load runs, so a failed load still blocks later requests for the same URL.
     */
    private boolean shouldReloadView(ImageView imageView, String currentUrl) {
        if (TextUtils.isEmpty(currentUrl)) {
            return true;
        } else if (imageView == null) {
            return true;
        } else if (imageView.getTag() != null && currentUrl.equals((String) imageView.getTag())) {
            return false;
        } else {
            imageView.setTag(currentUrl);
            return true;
        }
    }

    public interface OnImageResultListener {

        void onResult(String imgPath);

    }


    /**
     * Centre-crops, rounds with GlideRoundTransform at the given radius, and shows the resource as
     * placeholder. DATA caching stores the fetched source bytes, so cropping and rounding are
     * redone on each decode from disk.
     */
    private static RequestOptions buildRoundedOptions(@DrawableRes int placeholder, ImageView imageView, int roundedCornersRadius) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(AppContext.getContext(), roundedCornersRadius));
        return options.placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * The caller's bitmap is wrapped as a BitmapDrawable placeholder shown while the real image
     * loads, with centre-crop and DATA caching.
     */
    private static RequestOptions buildBitmapOptions(Bitmap bitmap, ImageView imageView) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContext.getContext().getResources(), bitmap);
        RequestOptions options = new RequestOptions().centerCrop().placeholder(bitmapDrawable);
        return options.diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * circleCrop masks the result to a circle. Placeholder and error are separate IDs, although
     * the loaders in this class pass the same one twice.
     */
    private static RequestOptions buildCircleOptions(int placeholder, int error) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * 获取缓存
     *
     * @param context
     * @param url
     * @return
     */
    public static File getCache(Context context, String url) {
        // onlyRetrieveFromCache makes the download-only request fail instead of touching the
        // network when the file is not cached. submit() returns a future target at once.
        RequestFutureTarget<File> target = (RequestFutureTarget<File>) GlideApp.with(context)
                .downloadOnly()
                .load(url)
                .apply(new GlideOptions().onlyRetrieveFromCache(true))
                .submit();
        try {
            // wait() needs the target's monitor, and RequestFutureTarget notifies that monitor
            // when the request finishes. The loop blocks the calling thread, so it must not run on
            // the main thread, where Glide delivers results.
            synchronized (target) {
                // Glide may have answered before this thread got here; then there is nothing to wait for.
                while (!target.isDone()) {
                    target.wait();
                }
            }
            // The file is read from the target's private field named "resource". On a cache miss
            // nothing is stored there, so the method returns null.
            Class<? extends RequestFutureTarget> cls = target.getClass();
            Field field = cls.getDeclaredField("resource");
            field.setAccessible(true);
            File resource = (File) field.get(target);
            return resource;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after any of the three caught exceptions, and also on a cache miss.
        return null;
    }

    /**
     * Maps each URL to a SoftReference holding the bitmap made by fitBitmapToScreen. Raw types
     * force casts on every read. The garbage collector may clear a reference under memory
     * pressure, so get() can return null even when the key is present. It is a plain HashMap with
     * no synchronization.
     */
    private Map bitmapCache;

    /**
     * Holder idiom: instance is created when this nested class is first initialized, which is the
     * first getInstance call. JVM class initialization runs that exactly once across threads.
     */
    private static class ImageUtilsSingleton {
        private static final ImageUtils instance = new ImageUtils();

        private static ImageUtils getSingleton() {
            return instance;
        }
    }

    public static ImageUtils getInstance() {
        return ImageUtilsSingleton.getSingleton();
    }

    /**
     * The constructor is private, so the cache map exists only in the single holder instance.
     */
    private ImageUtils() {
        bitmapCache = new HashMap();
    }

    /**
     * Placeholder and error both use the default drawable. Without dontAnimate, GIF and WebP
     * results keep animating, which is why loadImage picks these options for animated URLs.
     */
    private static RequestOptions buildDefaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_default)
                .error(R.drawable.rmrb_placeholder_default);

    }

    /**
     * Sets a placeholder and a separate error resource with DATA caching. It configures the same
     * things as buildPlaceholderOptionsWithError.
     */
    private static RequestOptions buildDataErrorOptions(@DrawableRes int placeholder, @DrawableRes int error) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * skipMemoryCache makes each load decode afresh instead of reusing a drawable from the memory
     * cache. Rounding uses GlideRoundTransform, and these options serve the animated-URL branches.
     */
    private static RequestOptions buildRoundedSkipMemoryOptions(int placeholder, int error, ImageView imageView, int roundedCornersRadius) {
        RequestOptions options = new RequestOptions();
        options = options.placeholder(placeholder).error(error).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA);
        return options.transform(new GlideRoundTransform(AppContext.getContext(), roundedCornersRadius));
    }

    /**
     * One drawable built from the first bitmap serves as both placeholder and error, with the
     * memory cache skipped.
     */
    private static RequestOptions buildBitmapSkipMemoryOptions(Bitmap bitmap, Bitmap bitmap2, ImageView imageView) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContext.getContext().getResources(), bitmap);
        return new RequestOptions()
                .placeholder(bitmapDrawable)
                .error(bitmapDrawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true);
    }

    /**
     * Only the DATA disk-cache rule is set: no placeholder, error or transformation.
     */
    private static RequestOptions buildDataCacheOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * 以Bitmap形式加载图片资源并通过customTarget回调结果
     *
     * @param context
     * @param progressBarShade 要加载的图片资源id
     * @param customTarget     接收加载结果的target
     */
    public static void loadBitmapListener(Context context, int progressBarShade, CustomTarget<Bitmap> customTarget) {
        // With a null context the method returns before building a request, so the target never
        // receives any callback.
        if (context == null) {
            return;
        }
        // dontAnimate disables the transition, and the target gets the decoded resource as a
        // Bitmap.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate();
        GlideApp.with(context)
                .asBitmap()
                .load(progressBarShade)
                .apply(options)
                .into(customTarget);
    }

    /**
     * Loads a URL with rounded corners and a caller listener. A null context or an empty URL
     * returns without touching the view, and the listener is not called in either case.
     */
    public static void loadGlideShape(Context context, ImageView imageView, String url, int radius, RequestListener<Drawable> listener) {
        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            // bitmapTransform makes RoundedCorners the only transformation, so no crop comes
            // before the rounding. The radius is in pixels.
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            try {
                GlideApp.with(context)
                        .load(url)
                        .listener(listener)
                        .apply(requestOptions)
                        .into(imageView);

            } catch (Exception e) {

            }

        }
    }

    /**
     * Placeholder and error resources with DATA caching, used by the URL-circular loader for
     * animated URLs.
     */
    private static RequestOptions buildErrorOptionsWithPlaceholder(@DrawableRes int placeholder, @DrawableRes int error) {
        return new RequestOptions().placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Besides turning off transitions, dontAnimate makes Glide decode GIFs as a static frame. That
     * is why it serves non-animated URLs and the empty-URL placeholder.
     */
    private static RequestOptions buildNoAnimateOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_default)
                .error(R.drawable.rmrb_placeholder_default)
                .dontAnimate();
    }

    /**
     * Downloads and decodes on the calling thread. On Android this must not be the main thread:
     * the resulting NetworkOnMainThreadException is not an IOException, so it propagates. Returns
     * null on IOException or when the bytes do not decode.
     */
    public static Bitmap netToLocalBitmap(String netImageUrl) {
        try {
            InputStream is = new URL(netImageUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
        }
        return null;
    }


    /**
     * RESOURCE caching stores the centre-cropped result at the requested size. A later request
     * with another size or transformation misses this disk entry.
     */
    private static RequestOptions buildCenterCropOptions(@DrawableRes int placeholder) {
        return new RequestOptions().centerCrop()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * Placeholder and error resources with DATA caching, shared by the plain loaders below.
     */
    private static RequestOptions buildPlaceholderOptionsWithError(@DrawableRes int placeholder, @DrawableRes int error) {
        return new RequestOptions().placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * The builder calls return the same RequestOptions object unless auto-clone is enabled, and a
     * new RequestOptions does not enable it. So placeholder() changes options in place even though
     * its return value is ignored. A non-null bitmap wins over defaultRes.
     */
    private RequestOptions buildBitmapPlaceholderOptions(Bitmap bitmap, @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), bitmap);
            options.placeholder(drawable);
        } else {
            options.placeholder(defaultRes);
        }
        return options;
    }

    private static boolean isAnimatedImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase();
        return url.contains(".gif") || url.contains(".webp");
    }

    /**
     * Scales the bitmap to the target width while keeping its aspect ratio. When isScreenSize is
     * set, it then trims the height down to the screen height. A target of 0 falls back to device
     * width or screen height. A null bitmap returns null.
     */
    private Bitmap fitBitmapToScreen(Bitmap bitmap, int targetWidth, int targetHeight, boolean isScreenSize, boolean top2Bottom) {
        if (bitmap == null) {
            return null;
        }

        int originBitmapWidth = bitmap.getWidth();
        int originBitmapHeight = bitmap.getHeight();

        // Zero means "use the device": homeThemeImageLoadAndSave always passes 0 for the width, so
        // the image always spans the device width.
        int screenWidth = targetWidth != 0 ? targetWidth : DeviceUtil.getDeviceWidth();
        int screenHeight = targetHeight != 0 ? targetHeight : DeviceUtil.getScreenHeight();

        // The multiplication runs before the division. For a 1000x2000 image on a 1080-wide
        // screen: 2000 * 1080 / 1000 = 2160.
        int newHeight = originBitmapHeight * screenWidth / originBitmapWidth;
        Bitmap newBitmap = BitMapUtils.zoomBitMap(bitmap, screenWidth, newHeight);

        if (isScreenSize) {
            // A square image (width equal to height) falls through to the portrait branch.
            if (originBitmapWidth > originBitmapHeight) { // 横图

                // Landscape images are cropped only when the caller passed a positive
                // targetHeight, the scaled height exceeds it, and top2Bottom is set. In every
                // other case they keep the full scaled height.
                if (targetHeight <= 0 || newHeight <= screenHeight) {

                } else {
                    if (top2Bottom) {

                        newBitmap = Bitmap.createBitmap(newBitmap, 0, newHeight - screenHeight,
                                newBitmap.getWidth(),
                                screenHeight);
                    } else {

                    }
                }

            } else { // 竖图

                // For portrait images, no crop is needed when the scaled height already fits the
                // screen height.
                if (newHeight <= screenHeight) {

                } else if (top2Bottom) { // 截取底部，高度为屏幕高
                    // Keeps the bottom slice. With newHeight 2160 and screenHeight 1920 the crop
                    // starts at y = 240 and is 1920 tall.
                    newBitmap = Bitmap.createBitmap(
                            newBitmap, 0, newHeight - screenHeight, newBitmap.getWidth(), screenHeight);
                } else { // 截取顶部，高度为屏幕高
                    // Keeps the top slice, from y = 0, with the same screen height.
                    newBitmap = Bitmap.createBitmap(
                            newBitmap, 0, 0, newBitmap.getWidth(), screenHeight);
                }
            }
        }
        return newBitmap;
    }

    /**
     * 清除bitmapList
     */
    public void clearCacheBitmapList() {
        // The size check avoids clearing an already empty map. Bitmaps are not recycled here; only
        // the references are dropped.
        if (bitmapCache.size() > 0) {
            bitmapCache.clear();
        }
    }

    /**
     * Shared by all callers. homeThemeImageLoadAndSave resets it and then fills it with the cached
     * bitmap for the view's previous URL, so the old picture stays as the placeholder while the
     * new one loads.
     */
    public static Bitmap defaultThemeBitmap = null;


    /**
     * Cuts the largest centred square from the bitmap and scales it to scaleWidth x scaleHeight
     * through zoomImg. A null bitmap returns null.
     */
    public Bitmap getShareZoomImg(Bitmap bitmap,
                                  int scaleWidth, int scaleHeight) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int xz = 0;
        int yz = 0;
        if (width > height) {
            // Landscape case: for 800x600, xz = 100 and width becomes 600, so the crop is the
            // square from (100, 0) with side 600.
            xz = (width - height) / 2;
            width = height;
        } else if (width < height) {
            // Portrait case: for 600x800, yz = 100 and width stays 600, the shorter side, so the
            // crop is the square from (0, 100).
            yz = (height - width) / 2;
        }
        // width is now the shorter side in every case, so it serves as both the square's width and
        // its height.
        bitmap = Bitmap.createBitmap(bitmap, xz, yz, width, width);

        Bitmap mBitmap = zoomImg(bitmap, scaleWidth, scaleHeight);

        return mBitmap;
    }

    /**
     * 按照屏幕尺寸截取图片自适应显示，并缓存处理后的图片
     *
     * @param imgView       imgview
     * @param targetHeight  目标高
     * @param url           图片地址
     * @param progressBar   占位图资源
     * @param top2Bottom    竖图超出屏幕高时是否截取底部
     */
    public void homeThemeImageLoadAndSave(ImageView imgView, int targetHeight,
                                          String url, int progressBar,
                                          boolean top2Bottom) {
        // Loads a theme image, fits it to the screen and keeps the processed bitmap in bitmapCache
        // under its URL. On later calls with the same URL the cached bitmap is shown without a
        // request. A null view returns at once, and any exception is printed.
        if (imgView == null) {
            return;
        }
        try {

            // Animated URLs skip the tag check, the fitting and the cache, and go straight into
            // the view with DATA caching.
            if (isAnimatedImage(url)) {
                GlideApp.with(AppContext.getContext()).load(url).apply(buildDataCacheOptions()).into(imgView);
            } else {
                // Reset first, so a stale bitmap from another view or URL is never reused as the
                // placeholder.
                defaultThemeBitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    // The tag still holds the previous URL here, because shouldReloadView has not
                    // run yet. Its cached bitmap, if still alive, becomes the placeholder.
                    Object object = imgView.getTag();
                    if (object != null) {
                        String tgUrl = (String) object;
                        if (bitmapCache.containsKey(tgUrl)) {
                            SoftReference softReference = (SoftReference) bitmapCache.get(tgUrl);
                            if (softReference != null) {
                                defaultThemeBitmap = (Bitmap) softReference.get();
                            }
                        }
                    }
                    // This call rewrites the tag to the new URL. When the tag already matched, the
                    // view is left as it is.
                    if (!shouldReloadView(imgView, url)) {
                        return;
                    } else if (!TextUtils.isEmpty(url) && bitmapCache.containsKey(url)) {
                        SoftReference hasImg = (SoftReference) bitmapCache.get(url);
                        Bitmap cachedBitmap = hasImg != null ? (Bitmap) hasImg.get() : null;
                        if (cachedBitmap != null) {
                            imgView.setImageBitmap(cachedBitmap);
                            return;
                        }
                    }
                } else {
                    // With no URL the tag is cleared, so the next non-empty URL is treated as new.
                    imgView.setTag(null);
                }

                GlideApp.with(AppContext.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(buildBitmapPlaceholderOptions(defaultThemeBitmap, progressBar))
                        .into(new BitmapImageViewTarget(imgView) {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // super shows the error drawable from the options, which these
                                // options do not set. The progressBar resource is then set
                                // directly.
                                imgView.setImageResource(progressBar);
                            }

                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    // A width of 0 means the device width, and isScreenSize is
                                    // always true here, so the result is cut to fit targetHeight
                                    // or the screen.
                                    Bitmap newbit = fitBitmapToScreen(resource, 0, targetHeight, true, top2Bottom);
                                    if (newbit != null) {
                                        imgView.setImageBitmap(newbit);
                                        // Only the first processed bitmap for a URL is cached.
                                        // Later loads of the same URL leave the existing entry in
                                        // place.
                                        if (!bitmapCache.containsKey(url)) {
                                            Bitmap roundedBitmap = Bitmap.createBitmap(newbit.getWidth(), newbit.getHeight(), newbit.getConfig());
                                            Canvas canvas = new Canvas(roundedBitmap);
                                            Paint paint = new Paint();
                                            Matrix shader = new Matrix();
                                            canvas.drawBitmap(newbit, shader, paint);
                                            // 缓存处理后的图片
                                            SoftReference softReference = new SoftReference(newbit);
                                            bitmapCache.put(url, softReference);
                                        }
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the view keeps whatever it showed before.
            e.printStackTrace();
        }
    }


    /**
     * Like the four-argument overload, an empty URL here clears the tag.
     */
    public void loadAngleImage(final ImageView imageView, String url, @DrawableRes int placeHolderResourceId) {
        // A null view returns without any request.
        if (imageView == null) {
            return;
        }
        // An empty URL sets the tag to "", so a later real URL never matches it. The placeholder
        // resource itself is loaded through the rounded options, so it shows rounded too.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).load(placeHolderResourceId)
                    .apply(buildRoundedOptions(placeHolderResourceId, imageView, 6))
                    .into(imageView);
        } else if (shouldReloadView(imageView, url)) {
            try {
                // Animated URLs skip the memory cache and use the same resource as placeholder and
                // error. Static URLs also centre-crop. Both use radius 6.
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildRoundedSkipMemoryOptions(placeHolderResourceId, placeHolderResourceId, imageView, 6))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildRoundedOptions(placeHolderResourceId, imageView, 6))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a bottom-tab icon from a MenuBean. isLive chooses the selected-state set of URLs and
     * drawables, night mode changes the non-custom icon, and isCustom switches to the immersive
     * URL with its local fallback. A null view returns early; a null bean is not guarded.
     */
    public void loadBottomTabImage(ImageView imageView, MenuBean bean, boolean isLive, boolean isCustom) {
        if (imageView == null) {
            return;
        }
        final String bottomTabIcon;
        final int drawableName;
        final int defaultSrc;
        final String iconC;
        if (isLive) {
            // In night mode the selected-state icon URL changes, but the local drawable stays
            // getLocalIconC for both modes.
            if (SpUtils.isNightMode()) {
                bottomTabIcon = bean.getNightIconCUrl();
                drawableName = bean.getLocalIconC();
            } else {
                bottomTabIcon = bean.getSelIcon();
                drawableName = bean.getLocalIconC();
            }
            // defaultSrc and iconC belong to the immersive state and are used only when isCustom
            // is true.
            defaultSrc = bean.getLocalImmerseIconC();
            iconC = bean.getImmersiveIconCUrl();
        } else {
            if (SpUtils.isNightMode()) {
                bottomTabIcon = bean.getNightIconUrl();
                // In the non-selected night case the local fallback is the immersive drawable, not
                // getLocalIcon.
                drawableName = bean.getLocalImmerseIcon();
            } else {
                bottomTabIcon = bean.getNormalIcon();
                drawableName = bean.getLocalIcon();
            }
            defaultSrc = bean.getLocalImmerseIcon();
            iconC = bean.getImmersiveIconUrl();
        }


        if (isCustom) {
            // The animation test looks at bottomTabIcon even in the custom branch, although the
            // URL actually loaded is iconC.
            if (isAnimatedImage(bottomTabIcon)) {
                // The exact value "default.gif" loads the local drawable as the GIF source by
                // passing an empty URL to loadOneTimeGif.
                if ("default.gif".equals(bottomTabIcon)) {
                    loadOneTimeGif(imageView, "", defaultSrc);
                } else {
                    loadOneTimeGif(imageView, iconC, defaultSrc);
                }
            } else {
                // Static icons load at high priority, with defaultSrc as placeholder and error.
                loadImageHighLev(imageView, iconC, defaultSrc);
            }
        } else {
            if (isAnimatedImage(bottomTabIcon)) {
                if ("default.gif".equals(bottomTabIcon)) {
                    loadOneTimeGif(imageView, "", drawableName);
                } else {
                    loadOneTimeGif(imageView, bottomTabIcon, drawableName);
                }
            } else {
                loadImageHighLev(imageView, bottomTabIcon, drawableName);
            }
        }

    }

    /**
     * Loads a URL with the default placeholder and error drawable. Static images keep dontAnimate
     * and animated ones do not.
     */
    public void loadImage(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // The placeholder itself is loaded with dontAnimate options, and the tag "" ensures the
        // next real URL reloads.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(R.drawable.rmrb_placeholder_default)
                    .apply(buildNoAnimateOptions())
                    .into(imageView);
        } else {
            // A URL equal to the view's tag is skipped, even if that earlier load failed.
            if (!shouldReloadView(imageView, url)) {
                return;
            }
            try {
                // GIF and WebP URLs get options without dontAnimate so they animate. Other URLs
                // get dontAnimate.
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildDefaultOptions())
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildNoAnimateOptions())
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a URL cropped to a circle, with one resource as placeholder and error. There is no
     * separate animated branch.
     */
    public void loadImageCircle(final ImageView imageView, String url, @DrawableRes int placeHolderResourceId) {
        if (imageView == null) {
            return;
        }
        // An empty URL sets the tag to "" and shows the placeholder itself cropped to a circle.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(placeHolderResourceId)
                    .apply(buildCircleOptions(placeHolderResourceId, placeHolderResourceId))
                    .into(imageView);
        } else if (shouldReloadView(imageView, url)) {
            try {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(buildCircleOptions(placeHolderResourceId, placeHolderResourceId))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as loadImage(ImageView, String), with centreCrop appended to each options object.
     */
    public void loadImageCrop(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            // centerCrop is applied to the options after the builder returns, so the placeholder
            // request is cropped as well.
            GlideApp.with(AppContext.getContext())
                    .load(R.drawable.rmrb_placeholder_default)
                    .apply(buildNoAnimateOptions().centerCrop())
                    .into(imageView);
        } else {
            if (!shouldReloadView(imageView, url)) {
                return;
            }
            try {
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildDefaultOptions().centerCrop())
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildNoAnimateOptions().centerCrop())
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads with a cross-fade transition and separate placeholder and error resources. Only the
     * animated branch is also rounded at radius 6 and skips the memory cache.
     */
    public void loadImageDifferent(final ImageView imageView, String url, @DrawableRes int placeHolderResourceId, int errorResId) {
        if (imageView == null) {
            return;
        }
        // An empty URL cross-fades the placeholder resource in, with the tag set to "".
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(placeHolderResourceId)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, errorResId))
                    .into(imageView);
        } else {
            if (!shouldReloadView(imageView, url)) {
                return;
            }
            try {
                // Animated URLs get the rounded, memory-skipping options; static URLs stay
                // unrounded.
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(buildRoundedSkipMemoryOptions(placeHolderResourceId, errorResId, imageView, 6))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, errorResId))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like loadImageDifferent, but the caller's listener replaces any earlier one. The context
     * argument is used only to build the thumbnail request.
     */
    public void loadImageHaveListener(Context context, final ImageView imageView, String url, @DrawableRes int placeHolderResourceId, final int errorResId, RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }
        // The listener also receives the outcome of loading the placeholder resource itself when
        // the URL is empty.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(placeHolderResourceId)
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, errorResId))
                    .into(imageView);
        } else {
            if (!shouldReloadView(imageView, url)) {
                return;
            }
            try {
                if (isAnimatedImage(url)) {
                    // The thumbnail request loads the placeholder resource in parallel and shows
                    // it until the full image arrives.
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .listener(listener)
                            .thumbnail(Glide.with(context).load(placeHolderResourceId))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(buildRoundedSkipMemoryOptions(placeHolderResourceId, errorResId, imageView, 6))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .listener(listener)
                            .thumbnail(Glide.with(context).load(placeHolderResourceId))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, errorResId))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * High-priority load with DATA caching and no placeholder, error, tag check or empty-URL
     * handling. The request is bound to the view's own context rather than the shared
     * application-level one.
     */
    public void loadImageHighLev(final ImageView imageView, String url) {
        if (imageView == null) {
            return;

        }
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a URL and passes the decoded Bitmap to loadCallback before showing it. The tag is
     * never compared, so every call with a non-empty URL starts a new request.
     */
    public void loadImageSource(final ImageView imageView, String url, final LoadImageCallback loadCallback, int placeHolderResourceId) {
        if (imageView == null) {
            return;
        }
        // An empty URL loads only the placeholder and never calls the callback.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).
                    load(placeHolderResourceId).
                    apply(buildPlaceholderOptionsWithError(placeHolderResourceId, placeHolderResourceId)).
                    into(imageView);
        } else {
            try {
                if (isAnimatedImage(url)) {
                    // Animated URLs are shown as drawables and never reach the callback.
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildDefaultOptions())
                            .into(imageView);
                } else {
                    // asBitmap decodes a static Bitmap, which setResource hands to the callback
                    // first and then sets on the view.
                    GlideApp.with(AppContext.getContext())
                            .asBitmap()
                            .load(url)
                            .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, placeHolderResourceId))
                            .into(new BitmapImageViewTarget(imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        if (loadCallback != null) {
                                            loadCallback.callbackBitmap(resource);
                                        }
                                        imageView.setImageBitmap(resource);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the GIF once without a completion listener. The resource ID is used as the GIF source
     * when the URL is empty.
     */
    public void loadOneTimeGif(ImageView imageView, String url, @DrawableRes int placeHolderResourceId) {
        loadOneTimeGif(url, imageView, null, placeHolderResourceId);
    }

    /**
     * Callback fired on the view's message queue about one full pass after the GIF is ready. That
     * time is the sum of its frame delays.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * Loads a GIF that plays exactly once and, if a listener is given, calls it after the summed
     * frame delays. An empty URL loads the resource error instead, and the request never sets an
     * error drawable. On failure the listener is not called. No null check guards imageView.
     */
    public void loadOneTimeGif(String url, final ImageView imageView, final GifListener listener, @DrawableRes int error) {
        // Skipping the memory cache yields a drawable that is not reused from the memory cache, so
        // the loop count set below applies to this load.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true);
        try {
            RequestBuilder builder = GlideApp.with(AppContext.getContext())
                    .asGif();
            // The builder is raw-typed, so load() and apply() are called for their effect on the
            // same builder object.
            if (!TextUtils.isEmpty(url)) {
                builder.load(url);
            } else {
                builder.load(error);
            }

            builder.apply(options)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            try {
                                // 通过反射取得GifDecoder，累加各帧时长得到单次播放总时长
                                Field stateField = GifDrawable.class.getDeclaredField("state");
                                // The chain walks GifDrawable.state, then GifState.frameLoader,
                                // then GifFrameLoader.gifDecoder, all private. If any lookup
                                // throws, the catch below skips both the loop limit and the
                                // callback.
                                stateField.setAccessible(true);
                                Class<?> stateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                                Field frameLoaderField = stateClass.getDeclaredField("frameLoader");
                                frameLoaderField.setAccessible(true);

                                Class<?> frameLoaderCls = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                                Field gifDecoderField = frameLoaderCls.getDeclaredField("gifDecoder");
                                gifDecoderField.setAccessible(true);

                                Object gifState = stateField.get(resource);
                                Object frameLoader = frameLoaderField.get(gifState);
                                Object gifDecoder = gifDecoderField.get(frameLoader);

                                // getDelay(int) returns a frame's display time in milliseconds. It
                                // is looked up on the GifDecoder interface, where it is declared.
                                Method getDelay = GifDecoder.class.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);
                                // A loop count of 1 stops the drawable after a single pass.
                                resource.setLoopCount(1);

                                if (listener != null) {
                                    int totalDuration = 0;
                                    int frameCount = resource.getFrameCount();
                                    for (int i = 0; i < frameCount; i++) {
                                        // Example: 10 frames of 100 ms each sum to 1000 ms, so the
                                        // callback is posted 1000 ms after the resource is ready,
                                        // not after the first frame is drawn.
                                        int duration = (int) getDelay.invoke(gifDecoder, i);
                                        totalDuration += duration;
                                    }
                                    // postDelayed runs on the view's thread. The callback is not
                                    // removed if the view is detached or reloaded before it fires.
                                    imageView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.gifPlayComplete();
                                            }
                                        }
                                    }, totalDuration);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide go on and set the drawable on the
                            // ImageView target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure normally; no error
                            // drawable is configured here.
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the default drawable with a radius of 6 dp.
     */
    public void loadUrlCircularImageView(final ImageView imageView, String url) {
        loadUrlCircularImageView(imageView, url, R.drawable.rmrb_placeholder_default, 6);
    }

    /**
     * Clips the view to an outline built from radius converted from dp to px, so the corners come
     * from the view outline rather than a Glide transform. imageView must not be null; it is used
     * before any check.
     */
    public void loadUrlCircularImageView(final ImageView imageView, String url, @DrawableRes int errorId, int radius) {
        imageView.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(radius)));
        imageView.setClipToOutline(true);
        // An empty URL shows the error resource centre-cropped and sets the tag to "".
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).
                    load(errorId).
                    apply(buildCenterCropOptions(errorId)).
                    into(imageView);
        } else if (shouldReloadView(imageView, url)) {
            try {
                if (isAnimatedImage(url)) {
                    // Animated URLs get no centre-crop. The error resource is both placeholder and
                    // error.
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildErrorOptionsWithPlaceholder(errorId, errorId))
                            .into(imageView);
                } else {
                    // thumbnail(0.1f) first loads the same image at a tenth of its size and shows
                    // it until the full one is ready.
                    GlideApp.with(AppContext.getContext())
                            .load(url).
                            thumbnail(0.1f).
                            apply(buildCenterCropOptions(errorId)).
                            into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Warms Glide's caches for a URL with a listener that does nothing visible. Returning false on
     * failure keeps Glide's normal handling.
     */
    public void preloadImage(Context context, String url) {
        preloadImage(context, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning true marks the ready event as handled, so Glide skips the target's own
                // onResourceReady.
                return true;
            }
        });
    }


    /**
     * An empty URL or a null context does nothing. Otherwise the image is loaded at its original
     * size into the caches, with the source bytes kept on disk, and the listener replaces any
     * earlier one.
     */
    public void preloadImage(Context context, String url, RequestListener<Drawable> listener) {
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                GlideApp.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(listener)
                        .preload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a download-only request at original size with ALL caching, so both the source and
     * decoded forms may be stored on disk. The returned future is discarded, and the file is
     * reached later through the disk cache.
     */
    public void preloadImageInDir(Context context, String url) {
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                GlideApp.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置底图
    public Bitmap setBitmapBg(int color, Bitmap drawBitmap, int earnestnessWidth) {
        // The paint's colour fills the square background; the same paint then draws the bitmap.
        Paint paint = new Paint();
        paint.setColor(color);
        // The canvas draws on a copy scaled to earnestnessWidth x earnestnessWidth, not on the
        // caller's bitmap.
        Bitmap bmpBox = zoomImg(drawBitmap, earnestnessWidth, earnestnessWidth);
        Canvas canvas = new Canvas(bmpBox);
        // The colour covers the whole scaled copy, hiding its scaled pixels.
        canvas.drawRect(0, 0, earnestnessWidth, earnestnessWidth, paint);
        // The original, unscaled bitmap is drawn at the top-left. A 100x100 source on a 200 square
        // leaves a coloured margin; a 300x300 source shows only its top-left 200x200 part.
        canvas.drawBitmap(drawBitmap, 0, 0, paint);
        return bmpBox;
    }

    /**
     * 设置底部导航栏的字体颜色
     *
     * @param view       view
     * @param info       bean
     * @param isLive     是否使用选中状态的颜色
     * @param isForced   使用沉浸式颜色，不看当前是否夜间模式
     */
    public void setBottomTabTextColor(TextView view, MenuBean info, boolean isLive, boolean isForced) {
        // Sets the tab label colour in four cases: selected or not, forced immersive or by night
        // mode. Each case uses the bean's colour string when it is not blank and otherwise a fixed
        // hex fallback. When isForced is set, night mode is not read.
        if (isLive) {
            if (isForced) {
                String immerseColor = "#FFFFFF";
                // A blank bean value, including one made only of whitespace, keeps the fallback.
                if (!StringUtils.isBlank(info.getImmersiveNameCColor())) {
                    immerseColor = info.getImmersiveNameCColor();
                }
                ColorUtils.setTextColor(view, immerseColor);
            } else {
                // Night and day each have their own fallback when the bean's colour is blank.
                if (SpUtils.isNightMode()) { // 夜间模式
                    String immerseNightColor = "#B71D26";
                    if (!StringUtils.isBlank(info.getNightNameCColor())) {
                        immerseNightColor = info.getNightNameCColor();
                    }
                    ColorUtils.setTextColor(view, immerseNightColor);

                } else {
                    String immerseDayColor = "#DD2727";
                    if (!StringUtils.isBlank(info.getNameCColor())) {
                        immerseDayColor = info.getNameCColor();
                    }
                    ColorUtils.setTextColor(view, immerseDayColor);
                }
            }
        } else {
            // Non-selected labels follow the same branching with the bean's non-selected colour
            // getters.
            if (isForced) {
                String normalColor = "#999999";
                if (!StringUtils.isBlank(info.getImmersiveNameColor())) {
                    normalColor = info.getImmersiveNameColor();
                }
                ColorUtils.setTextColor(view, normalColor);
            } else {
                if (SpUtils.isNightMode()) { // 夜间模式
                    String immerseNightColor = "#A3A3A3";
                    if (!StringUtils.isBlank(info.getNightNameColor())) {
                        immerseNightColor = info.getNightNameColor();
                    }
                    ColorUtils.setTextColor(view, immerseNightColor);
                } else {
                    String immerseDayColor = "#999999";
                    if (!StringUtils.isBlank(info.getNameColor())) {
                        immerseDayColor = info.getNameColor();
                    }
                    ColorUtils.setTextColor(view, immerseDayColor);
                }
            }
        }
    }

    // 将前景图绘制到背景图上合成一张新图
    public Bitmap toConformBitmap(Bitmap bg, Bitmap fg) {
        // A null background returns null. The foreground is not checked.
        if (null == bg) {
            return null;
        }
        // The output always uses ARGB_8888 at the background's size, so anything of fg beyond
        // those bounds is cut off.
        Bitmap newImg = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newImg);
        canvas.drawBitmap(bg, 0, 0, null);
        // The foreground is drawn second, at the origin, so it covers the background where its
        // pixels are opaque.
        canvas.drawBitmap(fg, 0, 0, null);
        canvas.save();
        canvas.restore();
        return newImg;
    }

    /**
     * Scales bm to exactly newWidth x newHeight, stretching if the aspect ratio differs. A null
     * bitmap returns null.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        if (null == bm) {
            return null;
        }
        // 得到图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // 计算宽高的缩放比例
        float widthS = newWidth / (float) width;
        float heightS = newHeight / (float) height;
        // For a 200x100 bitmap scaled to 100x100, widthS = 0.5 and heightS = 1.0. The float
        // division keeps fractions that int division would lose.
        matrix.postScale(widthS, heightS);
        // filter set to true smooths the scaled pixels. The output size is the source size times
        // the matrix scales.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Same high-priority load as the two-argument overload, with one resource as placeholder and
     * error. There is no tag check and no empty-URL branch.
     */
    public void loadImageHighLev(final ImageView imageView, String url, @DrawableRes int placeHolderResourceId) {
        if (imageView == null) {
            return;
        }
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .placeholder(placeHolderResourceId)
                    .error(placeHolderResourceId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadImage(ImageView, String), but with a caller-chosen resource as placeholder
     * and error.
     */
    public void loadImage(final ImageView imageView, String url, int placeHolderResourceId) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(placeHolderResourceId)
                    .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, placeHolderResourceId))
                    .into(imageView);
        } else {
            if (!shouldReloadView(imageView, url)) {
                return;
            }
            try {
                // Both branches end with the same placeholder and error resource and DATA caching,
                // so animated and static URLs are configured alike here.
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildDataErrorOptions(placeHolderResourceId, placeHolderResourceId))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildPlaceholderOptionsWithError(placeHolderResourceId, placeHolderResourceId))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for a null view or an empty URL. addListener appends the listener to any
     * already on the builder instead of replacing them.
     */
    public void loadImageHighLev(final ImageView imageView, String url, RequestListener<Drawable> listener) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            try {
                GlideApp.with(imageView.getContext())
                        .load(url)
                        .priority(Priority.HIGH)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .addListener(listener)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clips the view to a rounded outline and uses the caller's bitmap as both the model for an
     * empty URL and the placeholder. imageView must not be null; it is used before any check.
     */
    public void loadAngleImage(final ImageView imageView, String url, Bitmap bitmap, int radius) {
        imageView.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(radius)));
        imageView.setClipToOutline(true);
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            // With no URL, the bitmap itself is loaded as the image, and the tag is set to "".
            GlideApp.with(AppContext.getContext())
                    .load(bitmap)
                    .apply(buildBitmapOptions(bitmap, imageView))
                    .into(imageView);
        } else if (shouldReloadView(imageView, url)) {
            try {
                if (isAnimatedImage(url)) {
                    // Animated URLs use the bitmap as placeholder and error and skip the memory
                    // cache. Static URLs centre-crop with the bitmap as placeholder.
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildBitmapSkipMemoryOptions(bitmap, bitmap, imageView))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildBitmapOptions(bitmap, imageView))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a drawable resource with the default placeholder and error, with no tag handling.
     */
    public void loadImage(final ImageView imageView, int resourceId) {
        if (imageView == null) {
            return;
        }
        try {
            GlideApp.with(AppContext.getContext())
                    .load(resourceId)
                    .apply(buildDefaultOptions())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the URL listener overload, but loads a local file. A null file or view does nothing.
     */
    public void loadImageHighLev(final ImageView imageView, File file, RequestListener<Drawable> listener) {
        if (imageView != null && file != null) {
            try {
                GlideApp.with(imageView.getContext())
                        .load(file)
                        .priority(Priority.HIGH)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .addListener(listener)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a drawable resource with separate placeholder and error resources, with no tag
     * handling.
     */
    public void loadImage(final ImageView imageView, int resourceId, int placeHolderResourceId, int errorResId) {
        if (imageView == null) {
            return;
        }
        try {
            GlideApp.with(AppContext.getContext())
                    .load(resourceId)
                    .apply(buildDataErrorOptions(placeHolderResourceId, errorResId))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the default drawable and a radius of 6.
     */
    public void loadAngleImage(final ImageView imageView, String url) {
        loadAngleImage(imageView, url, R.drawable.rmrb_placeholder_default, 6);
    }

    /**
     * Rounded loader where the radius goes straight to GlideRoundTransform. An empty URL shows the
     * placeholder rounded and sets the tag to "". Animated URLs skip the memory cache.
     */
    public void loadAngleImage(final ImageView imageView, String url, @DrawableRes int placeHolderResourceId, int radius) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).load(placeHolderResourceId)
                    .apply(buildRoundedOptions(placeHolderResourceId, imageView, radius))
                    .into(imageView);
        } else if (shouldReloadView(imageView, url)) {
            try {
                if (isAnimatedImage(url)) {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildRoundedSkipMemoryOptions(placeHolderResourceId, placeHolderResourceId, imageView, radius))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(url)
                            .apply(buildRoundedOptions(placeHolderResourceId, imageView, radius))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * File version of the rounded loader with radius 6. The absolute path serves as the tag key
     * and as the input to the animation test. The file must not be null.
     */
    public void loadAngleImage(final ImageView imageView, File file, @DrawableRes int placeHolderResourceId) {
        if (imageView == null) {
            return;
        }
        // The absolute path is checked for emptiness, and that same string later goes to
        // shouldReloadView as the key.
        if (TextUtils.isEmpty(file.getAbsolutePath())) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).load(file)
                    .apply(buildRoundedOptions(placeHolderResourceId, imageView, 6))
                    .into(imageView);
        } else if (shouldReloadView(imageView, file.getAbsolutePath())) {
            try {
                if (isAnimatedImage(file.getAbsolutePath())) {
                    GlideApp.with(AppContext.getContext())
                            .load(file)
                            .apply(buildRoundedSkipMemoryOptions(placeHolderResourceId, placeHolderResourceId, imageView, 6))
                            .into(imageView);
                } else {
                    GlideApp.with(AppContext.getContext())
                            .load(file)
                            .apply(buildRoundedOptions(placeHolderResourceId, imageView, 6))
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
