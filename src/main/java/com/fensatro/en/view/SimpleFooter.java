/*
 * Builds a pull-up load-more footer: a centered title TextView with an arrow ImageView and a
 * progress ImageView placed at its left, driven by the refresh layout's callbacks. initView reads
 * styled attributes into sizes, margin, drawables, colors, finish delay and spinner style, then
 * settles vertical padding. onStateChanged swaps the title text and turns the arrow while
 * dragging; onLoadmoreReleased starts the progress and onFinish stops it and shows a success or
 * failure text. After setLoadmoreFinished(true), mLoadmoreFinished makes those three callbacks
 * return early so the all-loaded text stays. The setters return this for chaining.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fensatro.en.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 经典上拉加载
 */
public class SimpleFooter extends RelativeLayout implements RefreshFooter {

    /**
     * The arrow and progress images are anchored at the same spot left of the title, and the state
     * callbacks toggle which of them is visible.
     */
    protected ImageView mProgressView;
    protected ImageView mArrowView;
    protected TextView mTitleText;

    /**
     * Non-null only while the built-in drawables are installed; the setters that put in a custom
     * image null them, which turns off recoloring in setAccentColor and makes the progress fall
     * back to rotating the ImageView itself.
     */
    protected ProgressDrawable mProgressDrawable;
    protected PathsDrawable mArrowDrawable;

    /**
     * Vertical padding in px kept apart from the view's real padding, because onMeasure may zero
     * the real padding and then restores it from these fields; initView replaces the initial 20.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Kept so onInitialized can hand a color chosen before the kernel existed on to the kernel.
     */
    protected int mBackgroundColor = 0;
    protected boolean mLoadmoreFinished = false;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Delay in ms that onFinish returns; default 500, overridable through the srlFinishDuration
     * attribute or setFinishDuration.
     */
    protected int mFinishDuration = 500;
    /**
     * Null until onInitialized; every setter that notifies the kernel checks for null, so they can
     * be called before attachment.
     */
    protected RefreshKernel mRefreshKernel;
    private Context mContext;

    public SimpleFooter(Context context) {
        super(context);
        initView(context, null);
    }

    public SimpleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SimpleFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        DensityUtil density = new DensityUtil();
        mContext = context;
        mTitleText = new TextView(context);
        // The title gets a fixed id so the arrow and progress images can be laid out LEFT_OF it.
        mTitleText.setId(android.R.id.widget_frame);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshpullup));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleLp);

        LayoutParams arrowLp = new LayoutParams(density.dip2px(20), density.dip2px(20));
        arrowLp.addRule(CENTER_VERTICAL);
        arrowLp.addRule(LEFT_OF, android.R.id.widget_frame);
        mArrowView = new ImageView(context);
        addView(mArrowView, arrowLp);

        // The progress params start as a copy of arrowLp's 20dp width and height and get the same
        // rules, so both images occupy the same place.
        LayoutParams progressLp = new LayoutParams((ViewGroup.LayoutParams) arrowLp);
        progressLp.addRule(CENTER_VERTICAL);
        progressLp.addRule(LEFT_OF, android.R.id.widget_frame);
        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        addView(mProgressView, progressLp);

        // In the layout editor preview the progress image is shown instead of the arrow; at
        // runtime the progress stays hidden until a load starts.
        if (!isInEditMode()) {
            mProgressView.setVisibility(GONE);
        } else {
            mArrowView.setVisibility(GONE);
        }

        // The images still hold arrowLp and progressLp as their params, so the attribute values
        // written into them below take effect at first layout.
        final TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SimpleFooter);
        // One right margin, 20dp by default, is shared by both images.
        progressLp.rightMargin = ta.getDimensionPixelSize(R.styleable.SimpleFooter_srlDrawableMarginRight, density.dip2px(20));
        arrowLp.rightMargin = progressLp.rightMargin;

        // Each read falls back to the current value when its attribute is absent. Order matters:
        // srlDrawableSize is read last and overrides the specific sizes, e.g. an arrow size of
        // 24dp with a drawable size of 30dp leaves both images at 30dp.
        arrowLp.width = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableArrowSize, arrowLp.width);
        arrowLp.height = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableArrowSize, arrowLp.height);

        progressLp.width = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableProgressSize, progressLp.width);
        progressLp.height = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableProgressSize, progressLp.height);

        arrowLp.width = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableSize, arrowLp.width);
        arrowLp.height = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableSize, arrowLp.height);

        progressLp.width = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableSize, progressLp.width);
        progressLp.height = ta.getLayoutDimension(R.styleable.SimpleFooter_srlDrawableSize, progressLp.height);



        mFinishDuration = ta.getInt(R.styleable.SimpleFooter_srlFinishDuration, mFinishDuration);
        // The attribute's integer is used as an index into SpinnerStyle.values(); with no
        // attribute the default is Translate's own ordinal, which maps back to Translate.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.SimpleFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

        // Without an explicit arrow drawable, a PathsDrawable is built from the path string below
        // in the same color as the default title text, and kept in mArrowDrawable so later accent
        // colors can repaint it.
        if (ta.hasValue(R.styleable.SimpleFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.SimpleFooter_srlDrawableArrow));
        } else {
            mArrowDrawable = new PathsDrawable();
            mArrowDrawable.parserColors(0xff666666);
            mArrowDrawable.parserPaths("M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z");
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(R.styleable.SimpleFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.SimpleFooter_srlDrawableProgress));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        // A size from the attribute is applied in px; otherwise setTextSize(16) uses the
        // scaled-pixel unit.
        if (ta.hasValue(R.styleable.SimpleFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.SimpleFooter_srlTextSizeTitle, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }
        // Colors go through the public setters, so background, title and built-in drawables update
        // exactly as they would at runtime.
        if (ta.hasValue(R.styleable.SimpleFooter_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(R.styleable.SimpleFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.SimpleFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.SimpleFooter_srlAccentColor, 0));
        }
        ta.recycle();

        // Each vertical padding side left at 0 becomes 20dp while a nonzero side is kept; e.g. top
        // 0 and bottom 12px gives top 20dp and bottom 12px. The results are stored for onMeasure.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = density.dip2px(20), getPaddingRight(), mPaddingBottom = density.dip2px(20));
            } else {
                setPadding(getPaddingLeft(), mPaddingTop = density.dip2px(20), getPaddingRight(), mPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = getPaddingTop(), getPaddingRight(), mPaddingBottom = density.dip2px(20));
            } else {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = getPaddingBottom();
            }
        }
    }

    //region API 方法 public SimpleFooter setXxxXxx()...
    //<editor-fold desc="API 方法">
    public SimpleFooter setProgressBitmap(Bitmap bitmap) {
        // Dropping the built-in drawable reference stops setAccentColor from tinting it and makes
        // a load animate by rotating mProgressView instead of starting the drawable.
        mProgressDrawable = null;
        mProgressView.setImageBitmap(bitmap);
        return this;
    }

    public SimpleFooter setProgressDrawable(Drawable drawable) {
        mProgressDrawable = null;
        mProgressView.setImageDrawable(drawable);
        return this;
    }

    public SimpleFooter setProgressResource(@DrawableRes int resId) {
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return this;
    }

    public SimpleFooter setArrowBitmap(Bitmap bitmap) {
        // With the reference cleared, setAccentColor no longer repaints the arrow image.
        mArrowDrawable = null;
        mArrowView.setImageBitmap(bitmap);
        return this;
    }

    public SimpleFooter setArrowDrawable(Drawable drawable) {
        mArrowDrawable = null;
        mArrowView.setImageDrawable(drawable);
        return this;
    }

    public SimpleFooter setArrowResource(@DrawableRes int resId) {
        mArrowDrawable = null;
        mArrowView.setImageResource(resId);
        return this;
    }

    public SimpleFooter setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.mSpinnerStyle = mSpinnerStyle;
        return this;
    }

    /**
     * The accent always tints the title, and tints the arrow and progress only while the built-in
     * drawables are still installed.
     */
    public SimpleFooter setAccentColor(@ColorInt int accentColor) {
        mTitleText.setTextColor(accentColor);
        if (mProgressDrawable != null) mProgressDrawable.setColor(accentColor);
        if (mArrowDrawable != null) mArrowDrawable.parserColors(accentColor);
        return this;
    }

    /**
     * The color is stored as well as set on the view, and forwarded to an attached kernel so it
     * can draw the footer background; without a kernel, onInitialized forwards the stored value
     * later.
     */
    public SimpleFooter setPrimaryColor(@ColorInt int primaryColor) {
        mBackgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgoundForFooter(mBackgroundColor);
        }
        return this;
    }

    public SimpleFooter setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public SimpleFooter setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public SimpleFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /**
     * A text size change alters the footer's height, so an attached kernel is asked to remeasure
     * it.
     */
    public SimpleFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForFooter();
        }
        return this;
    }

    public SimpleFooter setTextSizeTitle(int unit, float size) {
        mTitleText.setTextSize(unit, size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForFooter();
        }
        return this;
    }

    public SimpleFooter setDrawableMarginRight(float dp) {
        return setDrawableMarginRightPx(DensityUtil.dp2px(dp));
    }

    /**
     * Both images get the same right margin; reassigning the params makes the change trigger a new
     * layout.
     */
    public SimpleFooter setDrawableMarginRightPx(int px) {
        ViewGroup.MarginLayoutParams lpArrow = (ViewGroup.MarginLayoutParams) mArrowView.getLayoutParams();
        ViewGroup.MarginLayoutParams lpProgress = (ViewGroup.MarginLayoutParams) mProgressView.getLayoutParams();
        lpProgress.rightMargin = px;
        lpArrow.rightMargin = px;
        mArrowView.setLayoutParams(lpArrow);
        mProgressView.setLayoutParams(lpProgress);
        return this;
    }

    public SimpleFooter setDrawableSize(float dp) {
        return setDrawableSizePx(DensityUtil.dp2px(dp));
    }

    /**
     * Sets both images to a px square; the dp overload above converts with DensityUtil.dp2px
     * first.
     */
    public SimpleFooter setDrawableSizePx(int px) {
        ViewGroup.LayoutParams lpArrow = mArrowView.getLayoutParams();
        ViewGroup.LayoutParams lpProgress = mProgressView.getLayoutParams();
        lpProgress.width = px;
        lpArrow.width = px;
        lpProgress.height = px;
        lpArrow.height = px;
        mArrowView.setLayoutParams(lpArrow);
        mProgressView.setLayoutParams(lpProgress);
        return this;
    }

    public SimpleFooter setDrawableArrowSize(float dp) {
        return setDrawableArrowSizePx(DensityUtil.dp2px(dp));
    }

    public SimpleFooter setDrawableArrowSizePx(int px) {
        ViewGroup.LayoutParams lpArrow = mArrowView.getLayoutParams();
        lpArrow.width = px;
        lpArrow.height = px;
        mArrowView.setLayoutParams(lpArrow);
        return this;
    }

    public SimpleFooter setDrawableProgressSize(float dp) {
        return setDrawableProgressSizePx(DensityUtil.dp2px(dp));
    }

    public SimpleFooter setDrawableProgressSizePx(int px) {
        ViewGroup.LayoutParams lpProgress = mProgressView.getLayoutParams();
        lpProgress.width = px;
        lpProgress.height = px;
        mProgressView.setLayoutParams(lpProgress);
        return this;
    }
    //</editor-fold>
    //endregion

    //region 实现关键方法 onMeasure onFinish setPrimaryColors
    //<editor-fold desc="实现关键方法">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height imposed, vertical padding is cleared so the children center in the
        // full height; otherwise the stored padding is put back, which is why it lives in fields.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            super.setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // The background color may have been set before the kernel existed, so it is pushed to the
        // kernel here.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgoundForFooter(mBackgroundColor);
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
        // Ignored once all data is loaded. The built-in drawable animates through start(); a
        // custom image is instead turned 36000 degrees over 100000 ms, 100 turns at one turn per
        // second, kept steady by the linear interpolator set in initView.
        if (!mLoadmoreFinished) {
            mProgressView.setVisibility(VISIBLE);
            if (mProgressDrawable != null) {
                mProgressDrawable.start();
            } else {
                mProgressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0 when all data is loaded. Otherwise the progress stops (a custom image is
        // turned back to 0 degrees over 300 ms) and is hidden, the title shows success or failure
        // text, and mFinishDuration is returned.
        if (mLoadmoreFinished) return 0;
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        } else {
            mProgressView.animate().rotation(0).setDuration(300);
        }
        mProgressView.setVisibility(GONE);
        if (success) {
            mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshfinish));
        } else {
            mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshfailed));
        }
        return mFinishDuration;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Acts only for the FixedBehind style, and leaves a bitmap background alone. With two or
        // more colors the second is the accent; with one, the accent contrasts: 0xffffffff gives
        // 0xff666666, any other gives white, e.g. {0xff2196f3} yields that background with white
        // text.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 0) {
                if (!(getBackground() instanceof BitmapDrawable)) {
                    setPrimaryColor(colors[0]);
                }
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                } else {
                    setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
            }
        }
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        // Only a change of the flag acts: the title switches between the all-loaded and pull-up
        // texts, any progress animation is stopped, and both images are hidden; onStateChanged
        // makes the arrow visible again on the next None state.
        if (mLoadmoreFinished != finished) {
            mLoadmoreFinished = finished;
            if (finished) {
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshallloaded));
            } else {
                //恢复状态
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshpullup));
            }
            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            } else {
                mProgressView.animate().rotation(0).setDuration(300);
            }
            mProgressView.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            return true;
        }
        return true;
    }
    //</editor-fold>
    //endregion

    //region 实现接口方法 onStateChanged...
    //<editor-fold desc="实现接口方法">
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // While finished, state changes are ignored so the all-loaded text stays.
        if (mLoadmoreFinished) return;
        switch (newState) {
            // None shows the arrow and falls through into PullToUpLoad, which sets the pull-up
            // text and turns the arrow to 180 degrees; ReleaseToLoad turns it back to 0, so the
            // arrow flips as the drag crosses the release point.
            case None:
                mArrowView.setVisibility(View.VISIBLE);
            case PullToUpLoad:
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshpullup));
                mArrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                mArrowView.setVisibility(GONE);
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshloading));
                break;
            case ReleaseToLoad:
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshrelease));
                mArrowView.animate().rotation(0);
                break;
            // Refreshing is the header's state; the footer hides both images and shows its own
            // text.
            case Refreshing:
                mTitleText.setText(mContext.getResources().getString(R.string.simplefooter_loadmoreview_refreshrefreshing));
                mProgressView.setVisibility(GONE);
                mArrowView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Drag progress is not used; the footer changes only through the state and load callbacks
     * above.
     */
    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {

    }

    //</editor-fold>
    //endregion


    //region 开放接口 getTitleText()...
    //<editor-fold desc="开放接口">
    public TextView getTitleText() {
        // These getters expose the child views so callers can style them directly.
        return mTitleText;
    }

    public ImageView getProgressView() {
        return mProgressView;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }
    //</editor-fold>
    //endregion
}
