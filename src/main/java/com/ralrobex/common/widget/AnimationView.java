/*
 * Switches between a selected and an unselected image when clicked, and plays a Lottie animation
 * on the way to selected. Both image ids and the Lottie file name come from XML attributes. The
 * animation-end listener restores the image and click handling, so selecting is a two-step
 * sequence: click, then animation end. Deselecting shows the unselected image at once, without any
 * animation.
 */
package com.ralrobex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.daily.english.common.R;

public class AnimationView extends FrameLayout {
    private boolean openEffect = true;//是否开启动画
    private boolean isNeedLogin = false;//点击是否需要登录
    //选中状态图片id默认为 0
    private int selectImageResId;
    //未选中状态图片id默认为 0
    private int unselectImageResId;
    private ImageView ivImage;//显示选中/未选中状态的图片
    private LottieAnimationView lottieView;

    public AnimationView(@NonNull Context context) {
        this(context, null);
    }

    public AnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resource ids default to 0 when the attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.AnimationView,
            defStyleAttr, 0);
        selectImageResId = a.getResourceId(R.styleable.AnimationView_anim_select_image, 0);
        unselectImageResId = a.getResourceId(R.styleable.AnimationView_anim_unselect_image, 0);
        String fileName = a.getString(R.styleable.AnimationView_anim_lottie_fileName);
        a.recycle();
        inflate(context, R.layout.view_animation, this);
        lottieView = findViewById(R.id.lottieView);
        ivImage = findViewById(R.id.iv_image);
        ivImage.setImageResource(unselectImageResId);

        lottieView.setAnimation(fileName);
        // Runs after every playback and undoes what handleClick did before playing: the image
        // comes back, the animation view hides and clicks are accepted again.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivImage.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                AnimationView.this.setClickable(true);
            }
        });
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    @Override
    public boolean performClick() {
        if (openEffect) {
            handleClick();
        }
        // handleClick runs before super.performClick, so any OnClickListener already sees the new
        // selected state.
        return super.performClick();
    }

    private boolean checkLogin() {
        return false;
    }

    /**
     * 处理点击
     */
    private void handleClick() {
        if (isNeedLogin && !checkLogin()) {
            return;
        }
        if (isSelected()) {
            setSelected(false);
        } else {
            // setSelected(true) loads the selected image while it is hidden, so that image is in
            // place when the end listener shows it again.
            ivImage.setVisibility(GONE);
            setSelected(true);
            // Clicks stay off until the animation ends, so repeated taps cannot restart the
            // animation or deselect midway.
            setClickable(false);
            lottieView.setVisibility(VISIBLE);
            lottieView.playAnimation();
        }
    }

    public void setLottieFileName(String url) {
        lottieView.setAnimation(url);
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    /**
     * 是否开启动画效果
     */
    public void setOpenEffect(boolean openEffect) {
        this.openEffect = openEffect;
    }

    /**
     * Only stores the id; the image shown does not change until the next setSelected call.
     */
    public void setSelectImageResId(@DrawableRes int selectImageResId) {
        this.selectImageResId = selectImageResId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            ivImage.setImageResource(selectImageResId);
        } else {
            ivImage.setImageResource(unselectImageResId);
        }
    }

    public void setUnselectImageResId(@DrawableRes int unselectImageResId) {
        this.unselectImageResId = unselectImageResId;
    }
}
