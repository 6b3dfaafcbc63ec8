/*
 * Shows a Lottie loading animation only when loading lasts more than half a second. showLoading
 * raises the needShow flag and posts a delayed task on a main-looper Handler. When the task fires
 * and the flag is still set, it clears the flag and starts the asset named by interactCode, or the
 * common refreshing asset if none is set. stopLoading clears the flag, drops every pending task
 * and pauses the animation, so a stop within 500 ms means nothing is ever shown.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.kittools.density.DensityUtils;
import com.ralrobex.toolset.UiUtils;

public class CommentPageLoadingView extends LinearLayout {
    private final Context context;
    private LottieAnimationView animationView;
    /**
     * Shared by the view and its posted tasks, and cleared by the first task that runs or by
     * stopLoading. Two showLoading calls before the delay ends therefore start the animation only
     * once.
     */
    private boolean needShow;
    private Handler handler;
    private String interactCode;
    private LinearLayout llAnimationView;

    public CommentPageLoadingView(Context context) {
        this(context,null);
    }

    public CommentPageLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentPageLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.comment_page_loading_view, this, true);
        llAnimationView = loadingView.findViewById(R.id.llAnimationView);
        animationView = loadingView.findViewById(R.id.animation_view);
        // The main looper makes the delayed task touch the views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setInteractCode(String interactCode) {
        this.interactCode = interactCode;
        // Only this asset changes the size: the container becomes 167 by 100 dp and the animation
        // 167 by 60 dp. Any other code keeps whatever size was last set.
        if ("video_loading.json".equalsIgnoreCase(interactCode)){
            DensityUtils densityUtils = DensityUtils.INSTANCE;
            UiUtils.setWH(llAnimationView,densityUtils.dip2px(context,167),densityUtils.dip2px(context,100));
            UiUtils.setWH(animationView,densityUtils.dip2px(context,167),densityUtils.dip2px(context,60));
        }
    }

    public void showLoading() {
        needShow = true;

        handler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (needShow) {
                    needShow = false;
                    if (TextUtils.isEmpty(interactCode)){
                        AnimUtil.showLocalLottieEffects(animationView,"refreshing_common_loading.json",true);
                    }else {
                        AnimUtil.showLocalLottieEffects(animationView,interactCode,true);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);
    }

    public void stopLoading() {
        needShow = false;
        handler.removeCallbacksAndMessages(null);
        animationView.pauseAnimation();
    }
}
