/*
 * A floating advertisement badge shown near one side of the screen that can be dragged and snaps
 * back to the nearer side. The constructor takes the side from the rule's position and builds the
 * content only when the advert exists and the server time falls inside its start-to-end window;
 * otherwise the layout stays empty. Positions are scaled from a 375 by 812 design grid to the real
 * screen. open and close slide the badge partly outward with view animations and dim it, with
 * isOpen guarding against repeats. onTouchEvent moves the badge only when dragging is enabled and
 * the badge is open.
 */
package com.ralrobex.common.widget.floating;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

public class DragView extends FrameLayout {
    private static final String TAG = "DragView";

    private int screenWidth;
    private int screenHeight;
    /**
     * Status bar height in pixels, used as the top limit for dragging and added to the Y offset
     * for type 1; zero if it could not be read.
     */
    private int statusHeight;

    /**
     * Raw screen coordinates of the previous touch event, used for movement per event.
     */
    private int lastX;
    private int lastY;
    /**
     * Raw screen coordinates where the current gesture started, used for total movement since the
     * press.
     */
    private int downX;
    private int downY;

    private ImageView imageView;
    private View closeView;

    /**
     * Space kept free above the screen bottom while dragging; it defaults to 200/375 of the screen
     * width, for example 1080*200/375 = 576 px.
     */
    private int limitPaddingBottom;

    private AdvertsBean advertsBean;

    /**
     * Set per gesture once movement reaches the touch slop; while it is true, onTouchEvent reports
     * events as handled and skips FrameLayout handling.
     */
    private boolean isDrag;

    private int screenWidthHalf;

    private DragViewClickListener dragViewClickListener;

    public interface DragViewClickListener {
        void onImgClick();

        void onCloseClick();
    }

    private boolean isOpen = true;
    private int minScrollerDistance;
    public static int MODEL_LEFT = 0;
    public static int MODEL_RIGHT = 1;

    private Animation mOpenAnimation = null;
    private Animation mCloseAnimation = null;

    private int type;

    private int showModel = MODEL_RIGHT;
    private Context context;

    /**
     * Changed only through setCanDrag and false by default, so the badge neither moves nor snaps
     * until that is enabled.
     */
    private boolean mIsDrag;

    public DragView(Context context, AdvsRuleBean advsRuleBean, int type) {
        super(context);
        this.context = context;
        // Any position other than "left_down", including null, gives the right side.
        if ("left_down".equals(advsRuleBean.getPos())) {
            showModel = MODEL_LEFT;
        } else {
            showModel = MODEL_RIGHT;
        }
        this.type = type;
        dealData(advsRuleBean);
    }

    private void dealData(AdvsRuleBean advsRuleBean) {
        // Without an advert init never runs, so no layout is inflated and imageView, closeView and
        // the screen sizes stay unset.
        if (advsRuleBean.getAdvert() == null) {
            return;
        }
        this.advertsBean = advsRuleBean.getAdvert();
        if (handlerByDataAndShowonce(advertsBean)) {
            init();
        }
    }

    private boolean handlerByDataAndShowonce(AdvertsBean advertsBean) {
        long currentTimeStamp = HostUtil.serverTime;
        Logger.t(TAG).d("currentTimeStamp=====>" + currentTimeStamp);
        TimeUtil.getDay(currentTimeStamp);
        Logger.t(TAG).d("yyyyMMdd=====>" + currentTimeStamp);
        try {
            long start = TimeUtil.time2timestamp(advertsBean.getStartTime());
            long end = TimeUtil.time2timestamp(advertsBean.getEndTime());
            // Both bounds are inclusive; a parse failure in either time string is caught and the
            // badge is not built.
            if (currentTimeStamp >= start && currentTimeStamp <= end) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void init() {
        // Touch slop in pixels, the minimum movement that turns a press into a drag.
        minScrollerDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenWidth = ScreenUtils.getRealWidth();
        screenWidthHalf = screenWidth / 2;
        screenHeight = ScreenUtils.getRealHeight();

        // 获取状态栏高度
        statusHeight = getStatusHeight();

        limitPaddingBottom = screenWidth * 200 / 375;

        // 设置view的位置
        if (showModel == MODEL_LEFT) {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_left, this, true);
            // On a 1080 px wide screen the left X is 1080*4/375 = 11 and the right X is
            // 1080*283/375 = 815, with integer division truncating both.
            setX(screenWidth * 4 / 375);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_right, this, true);
            setX(screenWidth * 283 / 375);
        }
        closeView = findViewById(R.id.float_close);

        // Type 1 sits lower and adds the status bar height. With a 2340 px tall screen it gives
        // 2340*584/812 = 1682 plus the status bar; any other type gives 2340*504/812 = 1452.
        if (type == 1) {
            setY(screenHeight * 584 / 812 + statusHeight);
        } else {
            setY(screenHeight * 504 / 812);

        }

        imageView = findViewById(R.id.float_img);
        ImageUtils.getInstance().loadImage(imageView, advertsBean.getDisplayUrl());

        // Both clicks go to the listener set by setOnDragViewClick; with none set they do nothing
        // beyond the instrumentation calls.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (dragViewClickListener != null) {
                    dragViewClickListener.onImgClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (dragViewClickListener != null) {
                    dragViewClickListener.onCloseClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @Description onTouchEvent()要好好的想一下，子view和父控件onTouchEvent事件的分发
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked() & MotionEvent.ACTION_MASK;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Keeps parent views from taking over the gesture once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                downX = rawX;
                lastY = rawY;
                downY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // delta values are movement since the last event and dis values are movement since
                // the press; either one reaching the slop marks a drag.
                int deltaX = rawX - lastX;
                int deltaY = rawY - lastY;
                int disX = rawX - downX;
                int disY = rawY - downY;
                // 为了避免点击事件和滑动冲突问题，最大限度的优先点击事件，拖动的距离至少为系统的touchSlop
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                double pullDistance = Math.sqrt(disX * disX + disY * disY);
                if (distance == 0 && pullDistance == 0) {
                    isDrag = false;
                } else {
                    if (distance >= minScrollerDistance || pullDistance >= minScrollerDistance) {
                        isDrag = true;
                    }
                    // The target is the current position plus this event's movement, clamped so
                    // the view stays within the screen width, below the status bar and above the
                    // bottom limit.
                    float x = getX() + deltaX;
                    float y = getY() + deltaY;
                    // 左右边界值处理
                    if (x < 0) {
                        x = 0;
                    } else if (x > screenWidth - getWidth()) {
                        x = screenWidth - getWidth();
                    }

                    // 上边界
                    if (y < statusHeight) {
                        y = statusHeight;
                        // 下边界
                    } else if ((y + getHeight()) > screenHeight - limitPaddingBottom) {
                        // For example, with a 2340 px screen, a 200 px tall view and a limit of
                        // 576, y is capped at 2340 - 200 - 576 = 1564.
                        y = screenHeight - getHeight() - limitPaddingBottom;
                    }
                    // Positions are computed even when dragging is disabled or the badge is
                    // closed, but applied only when both allow it; lastX and lastY still advance.
                    if (mIsDrag && isOpen) {
                        setX(x);
                        setY(y);
                    }
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the side of the release point over 500 ms. At or past half the screen
                // width it slides right by screenWidth - width - x, for example 1080 - 200 - 600 =
                // 280, ending at x 880; otherwise it animates x to 0.
                if (mIsDrag && isDrag) {
                    // 拖动贴边效果
                    if (rawX >= screenWidthHalf) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX())
                                .start();
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Once a drag is recognised the event is reported as handled without FrameLayout
        // processing; before that, the default handling decides.
        return (isDrag ? true : super.onTouchEvent(event));
    }

    /**
     * 获取动作名称
     */
    public String formatActon(int action) {
        // Returns an empty string for any action other than these four.
        if (action == MotionEvent.ACTION_DOWN) {
            return "ACTION_DOWN";
        } else if (action == MotionEvent.ACTION_UP) {
            return "ACTION_UP";

        } else if (action == MotionEvent.ACTION_MOVE) {
            return "ACTION_MOVE";

        } else if (action == MotionEvent.ACTION_CANCEL) {
            return "ACTION_CANCEL";
        }
        return "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /***
     * 清除广告标记
     */
    public void clearHomeAnim() {
        // Also removes any fill-after translation left by open, close or forceClose, so the badge
        // is drawn at its real position again.
        clearAnimation();
        if (null != imageView) {
            imageView.setAlpha(1F);
        }
    }

    /***
     * 关闭的动作
     */
    public void close() {
        if (!isOpen) {
            return;
        }
        isOpen = false;

        // Built once and reused. It shifts the drawing outward by 50/375 of the screen width, for
        // example 144 px on a 1080 px screen, to the left for the left side and to the right
        // otherwise. fillAfter keeps it shifted, while getX is unchanged because a view animation
        // moves only the drawing.
        if (mCloseAnimation == null) {
            int disX = screenWidth * 50 / 375;
            if (showModel == MODEL_LEFT) {
                mCloseAnimation = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, -disX,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f);
            } else {
                mCloseAnimation = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, disX,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f);
            }
            mCloseAnimation.setDuration(350);
            mCloseAnimation.setFillEnabled(true);
            mCloseAnimation.setFillAfter(true);
        }
        startAnimation(mCloseAnimation);
        if (null != imageView) {
            imageView.setAlpha(0.5F);
        }
    }

    /***
     * 强制关闭，无动画
     */
    public void forceClose() {
        // Unlike close, this skips the isOpen check and hides the image completely while a
        // zero-length slide runs, then sets it to half alpha when that slide ends.
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        isOpen = false;
        if (null != imageView) {
            imageView.setAlpha(0F);
        }
        int disX = screenWidth * 50 / 375;
        if (showModel == MODEL_LEFT) {
            // Overwrites mCloseAnimation, so a later close reuses this zero-duration animation and
            // its listener instead of building the 350 ms one.
            mCloseAnimation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, -disX,
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, 0f);
        } else {
            mCloseAnimation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, disX,
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, 0f);
        }
        mCloseAnimation.setDuration(0);
        mCloseAnimation.setFillEnabled(true);
        mCloseAnimation.setFillAfter(true);
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != imageView) {
                    imageView.setAlpha(0.5f);
                }
            }
        });
        startAnimation(mCloseAnimation);
    }

    /**
     * 强制打开,无动画
     */
    public void forceOpen() {
        // Drops any closed-state offset and restores full opacity at once; mOpenAnimation is not
        // used here.
        isOpen = true;
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        if (null != imageView) {
            imageView.setAlpha(1.0F);
        }
    }

    public AdvertsBean getAdvertsBean() {
        return advertsBean;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /***
     * 打开的动作
     */
    public void open() {
        if (isOpen) {
            return;
        }
        isOpen = true;
        // The reverse of the close animation: it starts at the outward offset and ends at zero,
        // and it is built once and reused.
        if (mOpenAnimation == null) {
            int disX = screenWidth * 50 / 375;
            if (showModel == MODEL_LEFT) {
                mOpenAnimation = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, -disX,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f);
            } else {
                mOpenAnimation = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, disX,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f);
            }
            mOpenAnimation.setDuration(350);
            mOpenAnimation.setFillEnabled(true);
            mOpenAnimation.setFillAfter(true);
        }
        startAnimation(mOpenAnimation);
        if (null != imageView) {
            imageView.setAlpha(1.0F);
        }
    }

    public int getStatusHeight() {
        int statusHeight = 0;
        try {
            // 反射获取R类
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
        }
        return statusHeight;
    }

    public void setData(AdvsRuleBean advClientBean) {
    }

    /**
     * 设置限制值，限制值越大则底部到达的位置距离底部越多
     */
    public void setLimit(int limitPaddingBottom) {
        // Because init runs in the constructor, a value set here replaces the computed default and
        // applies from the next move event.
        this.limitPaddingBottom = limitPaddingBottom;
    }

    /**
     * 设置是否可以进行拖拽，如果设置为false，点击事件还是正常的
     */
    public void setCanDrag(boolean canDrag) {
        // Also gates the edge snap on release, not just movement during the drag.
        this.mIsDrag = canDrag;
    }

    public void setOnDragViewClick(DragViewClickListener dragViewClickListener) {
        this.dragViewClickListener = dragViewClickListener;
    }

}
