/*
 * Spawns floating hearts on a HiPraiseAnimationView. Each showHeart call picks a random heart id
 * from PraiseIconFactory, decodes or reuses its bitmap, wraps it in a HiPraise with end fraction 0
 * and adds it to the view. start and stop only forward to the view when it is non-null.
 */
package com.fensatro.en.view.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.lang.ref.SoftReference;

public class LivePraiseHelp {
    private int[] PRAISE_ICONS;
    private Activity mActivity;
    private HiPraiseAnimationView mHeartView;
    /**
     * Decoded bitmaps keyed by drawable resource id. Soft references let memory pressure reclaim
     * them, and a reclaimed one is decoded again on its next use.
     */
    private SparseArray<SoftReference<Bitmap>> mBitmapCacheArray = new SparseArray<>();

    public LivePraiseHelp(Activity activity, HiPraiseAnimationView animationView) {
        mActivity = activity;
        mHeartView = animationView;
        bindPraiseResource();
    }

    public void start() {
        if (mHeartView != null) {
            mHeartView.start();
        }
    }

    public void stop() {
        if (mHeartView != null) {
            mHeartView.stop();
        }
    }

    public void showHeart() {
        updatePraiseAnim();
    }

    private void bindPraiseResource() {
        PRAISE_ICONS = PraiseIconFactory.getInstance().getPraiseAnimIcons();
    }

    private void updatePraiseAnim() {
        if (PRAISE_ICONS == null || PRAISE_ICONS.length == 0) {
            return;
        }

        HiPraise p = new HiPraise(getHeartBitmap(), 0.0f);
        mHeartView.addPraise(p);
    }

    private Bitmap getHeartBitmap() {
        int index = PraiseIconFactory.getInstance().getRandomIndex(PRAISE_ICONS.length);
        int resId = PRAISE_ICONS[index];
        Bitmap bitmap = null;
        SoftReference<Bitmap> softReference = mBitmapCacheArray.get(resId);
        if (softReference != null) {
            bitmap = softReference.get();
        }

        // This covers both the first request for an id and an entry cleared by the collector. The
        // new reference replaces the old entry.
        if (bitmap == null) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(), resId);
            mBitmapCacheArray.put(resId, new SoftReference<>(bitmap));
        }

        return bitmap;
    }
}
