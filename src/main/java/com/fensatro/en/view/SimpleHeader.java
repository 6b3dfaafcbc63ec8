/*
 * Builds a pull-down refresh header as a FrameLayout stacking a 70dp bottom background strip, a
 * centered 160x30dp message text and an inflated progress layout. While pulling, onPullingDown
 * advances the progress image's degree and fades the layout in with the pull distance;
 * onStartAnimator sets it rotating. onFinish fades the progress out over 150 ms, then
 * refreshFinish hides it and, when setUpdateInfo supplied text, widens the strip and slides the
 * message up. Returning to None or PullDownToRefresh resets the views for the next pull.
 */
package com.fensatro.en.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.R;
import com.fensatro.en.util.ScreenUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SimpleHeader extends FrameLayout implements RefreshHeader {
    private static final String TAG = "SimpleHeader";

    private View backGroundView;
    private RotateImageView mProgressView;

    private TextView mTextView;
    /**
     * info is the message shown after a refresh; updateNum is set to "0" on each new pull and
     * otherwise only passes through its getter and setter.
     */
    private String info;
    private String updateNum;
    View inflate;
    /**
     * Null until onInitialized; showBackAndMove checks for it before moving the spinner.
     */
    RefreshKernel refreshKernel;
    /**
     * 更新显示时间
     */
    private int updateTextDealy = 1000;

    public SimpleHeader(Context context) {
        super(context);
        initview(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context, attrs);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initview(context, attrs);
    }

    private void initview(Context context, AttributeSet attrs) {
        // The add order sets the drawing order: background first, then the message, then the
        // progress layout on top.
        addBackground(context);
        addText(context);
        addProgress(context);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void addProgress(Context context) {
        // Inflated with no parent, so the XML root's layout attributes are dropped and addView
        // supplies default FrameLayout params.
        inflate = LayoutInflater.from(context).inflate(R.layout.refresh_pull, null, false);
        mProgressView = inflate.findViewById(R.id.iv);
        mProgressView.setSpeed(360);
        addView(inflate);
    }

    private void addText(Context context) {
        mTextView = new TextView(context);
        mTextView.setVisibility(GONE);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#666666"));
        mTextView.setTextSize(14f);
        mTextView.setBackgroundResource(R.drawable.shape_pull);
        LayoutParams lp = new LayoutParams(ScreenUtil.dip2px(context,160),ScreenUtil.dip2px(context,30));
        lp.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(lp);
        addView(mTextView);
    }

    private void addBackground(Context context) {
        backGroundView = new View(context);
        // Full width, 70dp high, bottom-aligned; it starts INVISIBLE rather than GONE so it keeps
        // taking part in layout.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtil.dip2px(context,70));
        lp.gravity = Gravity.BOTTOM;
        backGroundView.setLayoutParams(lp);
        backGroundView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backGroundView.setVisibility(INVISIBLE);
        addView(backGroundView);
    }

    public String getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(String updateNum) {
        this.updateNum = updateNum;
    }

    public void setUpdateInfo(String info) {
        this.info = info;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share one reset: progress alpha back to 1, strip hidden,
            // message gone, progress layout shown and not spinning, updateNum set to "0".
            case None:
            case PullDownToRefresh:
                AppLog.e(TAG, "PullDownToRefresh");
                try {
                    reset();
                    mTextView.setVisibility(GONE);
                    inflate.setVisibility(VISIBLE);
                    mProgressView.setRotate(false);
                    updateNum = "0";
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * Accumulated degree passed to the progress image; starts at 90 and refreshFinish sets it back
     * to 90.
     */
    float d = 90;

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        // Each callback adds its pull fraction, so the degree grows with the number of callbacks;
        // e.g. two calls at percent 0.5 take d from 90 to 91. Alpha is offset over header height
        // capped at 1: offset 35 of 70 gives 0.5, offset 100 gives 1.
        d+=percent;
        mProgressView.setDegree((int) d);

        float f = ((float) offset) / headerHeight;
        inflate.setAlpha(f > 1 ? 1 : f);
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int i, int i1) {
        this.refreshKernel = refreshKernel;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i1) {
        mProgressView.setRotate(true);
        AppLog.e(TAG, "onStartAnimator");
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        AppLog.e(TAG, "onFinish");
        // refreshFinish runs when the 150 ms fade ends; the returned 1000 ms is the finish delay
        // the header reports, leaving time for the message animation.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(inflate, "alpha", 1, 0);
        valueAnimator.setDuration(150);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshFinish();
            }
        });
        valueAnimator.start();
        return updateTextDealy;
    }

    private void refreshFinish() {
        // Visibility is cleared before alpha returns to 1, so restoring opacity does not flash the
        // progress layout.
        inflate.setVisibility(INVISIBLE);
        inflate.setAlpha(1f);
        mProgressView.setRotate(false);
        d = 90;
        // A null or empty info skips the strip and slide and just hides the message.
        if (!TextUtils.isEmpty(info)) {
            showBackAndMove();
            mTextView.setText(info);
            // The message moves from one full height of itself below into place over 300 ms; when
            // it ends, the background strip becomes GONE.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1,
                    Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backGroundView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTextView.startAnimation(translateAnimation);
            mTextView.setVisibility(VISIBLE);
        } else {
            mTextView.setVisibility(INVISIBLE);

        }
    }

    public void reset() {
        inflate.setAlpha(1);
        backGroundView.setVisibility(INVISIBLE);
    }

    public void showBackAndMove() {
        backGroundView.setVisibility(VISIBLE);

        // With the pivot at the middle, scaleX going from 0 to 1 widens the strip outward from its
        // center over 250 ms; the strip's measured height is then passed to the kernel's
        // moveSpinner.
        backGroundView.setPivotX(backGroundView.getWidth() / 2);
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(backGroundView, "scaleX", 0, 1);
        valueAnimator.setDuration(250);
        valueAnimator.start();
        if (refreshKernel != null) {
            refreshKernel.moveSpinner(backGroundView.getMeasuredHeight(), true);
        }
    }

    @Override
    public void onRefreshReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }
}
