/*
 * Shows a "like" burst wherever the user taps twice in quick succession inside this
 * RelativeLayout. dispatchTouchEvent records the time of each ACTION_DOWN, and when the gap since
 * the previous one is under INTERVAL, setAnnouncement adds a new ImageView at the touch point. It
 * then runs an AnimatorSet of scale, random rotation, fade and upward movement, and removes the
 * view when the set ends. Touch events that reach this layout's own onTouchEvent are also passed
 * to a MyClickListener, which setOnClickListener builds from the callback it is given.
 */
package com.ralrobex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.interfaces.MyClickListener;
import com.ralrobex.daily.english.common.R;

import java.util.Random;

/**
 * 点赞动画
 */
public class ThumbsUpView extends RelativeLayout {
    private Context mContext;
    private MyClickListener.MyClickCallBack clickCallBack;
    private MyClickListener myClickListener;

    /**
     * 动画时间常量
     */
    private final long value0_5 = 50, value1 = 100, value1_5 = 150, value4 = 400, value7 = 700, value8 = 800;
    /**
     * These values are all used as animator durations or delays in milliseconds.
     */
    private final long value3L = 300;
    private final int value1_5_int = 150, value2 = 200, value3 = 300;
    private final Float value6 = -600F;


    /**
     * Rotation angles in degrees; each animation picks one at random.
     */
    private float[] num = new float[]{-30, -20, 0, 20, 30};

    public ThumbsUpView(Context context) {
        this(context, null);
    }

    public ThumbsUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private ObjectAnimator alphaAni(View target, Float start, Float end, Long duration, Long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    private ObjectAnimator rotation(View target, Long duration, Long startDelay, Float rotation) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", rotation);
        anim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * 縮放
     */
    private ObjectAnimator scaleAni(View target, String XY, Float start, Float end, Long duration, Long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, XY, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    private ObjectAnimator translationX(View target, Float start, Float end, Long duration, Long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    private ObjectAnimator translationY(View target, Float start, Float end, Long duration, Long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }



    private long mHits[] = new long[2];

    /**
     * 两次 ACTION_DOWN 间隔小于 INTERVAL 时，在按下位置播放点赞动画
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = SystemClock.uptimeMillis();
            // lastClickTime is updated on every down, so each tap is compared with the one before
            // it. For downs at 1000, 1200 and 1600 ms, the second tap animates (gap 200 < 300) and
            // the third does not (gap 400).
            long cumulativeTime = currentTime - lastClickTime;
            lastClickTime = currentTime;
            if (cumulativeTime < INTERVAL) {
                setAnnouncement(ev.getX(), ev.getY());
            }
        }
        // Events are always passed on, so the animation never stops children or this layout from
        // handling the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static, so one threshold is shared by every instance.
     */
    private static long INTERVAL = 300;
    private long lastClickTime = 0;
    private int drawableId = R.mipmap.like_dz_icon;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != myClickListener) {
            // Runs only after setOnClickListener has created the listener.
            myClickListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void setAnnouncement(final float x, float y) {
        Logger.t("ThumbsUpView").i("点击动画 ===> x y" + x + "/" + y);
        final ImageView imageView = new ImageView(mContext);
        // Size and margins are raw pixels, so the 200 px icon is placed up and to the left of the
        // finger: a touch at (500, 800) gives leftMargin 350 and topMargin 500.
        LayoutParams params = new LayoutParams(200, 200);
        params.leftMargin = (int) x - 150;
        params.topMargin = (int) y - 300;
        imageView.setImageDrawable(getResources().getDrawable(drawableId));
        imageView.setLayoutParams(params);
        addView(imageView);

        AnimatorSet set = new AnimatorSet();
        // Timeline: from 0 to 100 ms the icon shrinks from 2x to 0.9x and fades in, while a
        // zero-length rotation snaps it to a random angle. From 150 to 200 ms it settles at 1x.
        // From 400 ms it rises 600 px over 800 ms, fades out by 700 ms and grows to 3x by 1100 ms,
        // so the set ends at 1200 ms.
        set.play(scaleAni(imageView, "scaleX", 2F, 0.9F, value1, 0l))
                .with(scaleAni(imageView, "scaleY", 2F, 0.9F, value1, 0l))
                .with(rotation(imageView, 0l, 0l, num[new Random().nextInt(num.length)]))
                .with(alphaAni(imageView, 0f, 1f, value1, 0l))
                .with(scaleAni(imageView, "scaleX", 0.9F, 1.0F, value0_5, value1_5))
                .with(scaleAni(imageView, "scaleY", 0.9F, 1.0F, value0_5, value1_5))
                .with(translationY(imageView, 0f, value6, value8, value4))
                .with(alphaAni(imageView, 1f, 0f, value3L, value4))
                .with(scaleAni(imageView, "scaleX", 1.0F, 3.0F, value7, value4))
                .with(scaleAni(imageView, "scaleY", 1.0F, 3.0F, value7, value4));
        set.start();
        // The listener is added after start, but it still runs because the set's end comes later;
        // removal then drops this tap's view without requesting a new layout.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(imageView);
            }
        });
    }

    /**
     * Takes a different parameter type from View.setOnClickListener, so it is an overload, not an
     * override. Each call replaces the previous listener with a new one.
     */
    public void setOnClickListener(MyClickListener.MyClickCallBack listener) {
        this.clickCallBack = listener;
        myClickListener = new MyClickListener(clickCallBack);
    }

    public MyClickListener.MyClickCallBack getOnClickListener() {
        return clickCallBack;
    }

    public void setAnimalDrawableId(int drawableId) {
        // Only animations started after this call use the new drawable.
        this.drawableId = drawableId;
    }
}
