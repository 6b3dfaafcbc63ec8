/*
 * Plays Lottie animations loaded by file name from the app's assets. Each method first cancels any
 * running animation and rewinds to progress 0. It then loads the composition asynchronously and
 * applies it in the listener, so the view shows no stale frame while loading.
 */
package com.ralrobex.common.animator;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.calnolor.wheat.ability.tools.AppContext;

public class AnimUtil {
    /**
     * Here loop only decides whether playback starts; when it is false, the composition is set but
     * stays at progress 0. The view is made visible immediately, before loading finishes.
     */
    @SuppressLint("CheckResult")
    public static void showLocalLottieEffects(final LottieAnimationView animationView, String jsonName, boolean loop) {
        try {
            animationView.cancelAnimation();
            animationView.setProgress(0.0f);
            LottieCompositionFactory.fromAsset(AppContext.getContext(), jsonName).addListener(lottieComposition -> {
                animationView.setComposition(lottieComposition);
                if (loop) {
                    animationView.playAnimation();
                }
            });
            animationView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always starts playback once loaded, and leaves the view's visibility unchanged.
     */
    @SuppressLint("CheckResult")
    public static void showLocalLottieEffects(final LottieAnimationView animationView, String jsonName) {
        try {
            animationView.cancelAnimation();
            animationView.setProgress(0.0f);
            LottieCompositionFactory.fromAsset(AppContext.getContext(), jsonName).addListener(lottieComposition -> {
                animationView.setComposition(lottieComposition);
                animationView.playAnimation();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
