/*
 * Shrinks the smallest-screen-width setting to 52 percent when the display is close to square, so
 * resources picked by smallest width resolve as if on a narrower screen. attachBaseContext wraps a
 * context in a copied, scaled configuration, while onConfigurationChanged rewrites the incoming
 * configuration in place. Both gate on the pixel-ratio check.
 */
package com.ralrobex.common.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

/**
 * 折叠屏适配Utils，屏幕短边/长边 > 0.75 时最小宽度按0.52比例缩放
 */
public class FoldingScreenUtils {
    /**
     * Short-side-over-long-side threshold. 1080 by 2340 pixels gives about 0.46 and does not qualify; 1800
     * by 2200 gives about 0.82 and does.
     */
    public static final float MAX_WIDTH_HEIGHT = 0.75f;

    public static Context attachBaseContext(Context context) {
        if (isFoldingScreen(context)) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            resources.getDisplayMetrics();
            int mNumColumns = configuration.smallestScreenWidthDp;
            context = updateResources(context, mNumColumns);
        }
        return context;
    }

    public static boolean isFoldingScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dividing the shorter side by the longer one gives the same result in portrait and
        // landscape.
        return (((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)) * 1.0f) / (((float) Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)) * 1.0f) > MAX_WIDTH_HEIGHT;
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
        try {
            if (isFoldingScreen(context)) {
                // Truncated toward zero, so 840 dp becomes 436.8 and then 436.
                newConfig.smallestScreenWidthDp = (int) (((double) newConfig.smallestScreenWidthDp) * 0.52d);
                context.getResources().updateConfiguration(newConfig, context.getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            // Any failure is only printed, and the configuration keeps whatever was applied before
            // the throw.
            e.printStackTrace();
        }
    }

    @TargetApi(24)
    private static Context updateResources(Context context, int mNumColumns) {
        // Copying leaves the source context's configuration unchanged; only the returned context
        // sees the scaled width.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.smallestScreenWidthDp = (int) (((double) mNumColumns) * 0.52d);
        return context.createConfigurationContext(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isFoldingScreen(Configuration newConfig) {
        // Unlike the pixel check, this divides width by height, so any landscape configuration
        // exceeds 1 and qualifies.
        return ((float) newConfig.screenWidthDp) / ((float) newConfig.screenHeightDp) > MAX_WIDTH_HEIGHT;
    }
}
