/*
 * A seek bar that uses a custom thumb drawable, paints its own two-part track, and writes text
 * from a SongTimeCallBack centred on the thumb. onMeasure records the usable width and fixes the
 * height to the thumb drawable's minimum height. onDraw reads the thumb bounds after the
 * superclass has placed it, then draws the track and text from them. Setting a callback whose text
 * is longer than 13 characters switches once to a longer thumb and rebuilds the paints, since text
 * size follows thumb height.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.ralrobex.player.R;

public class CustomSeekBar extends AppCompatSeekBar {

    //一些需要的参数
    private int thumbWidth;
    private int thumbHeight;
    private int thumbCenterX; //thumb中心点的x坐标
    private int thumbCenterY; //thumb中心点的y坐标
    private int usableWidth; //进度条去除padding后实际的宽度
    private int precisionMode;
    private float maxShowValue;
    private Drawable thumbDrawable; //需要自定义的thumb图片
    private Typeface typeface;
    private Paint textPaint;
    private Paint trackPaint;
    private RectF trackRect;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DigitalThumbSeekbar);
        // If the attribute is absent, this falls back to the bar's current max.
        maxShowValue = a.getFloat(R.styleable.DigitalThumbSeekbar_maxShowValue, getMax());
        precisionMode = a.getInt(R.styleable.DigitalThumbSeekbar_PrecisionMode, 0);
        a.recycle();

        // The drawable must be set before initPaints, which sizes text from it, and before
        // onMeasure, which takes the height from it.
        thumbDrawable = context.getResources().getDrawable(R.drawable.seekbar_select);
        setThumb(thumbDrawable);
        this.setThumbOffset(0);
        initPaints();
    }

    /**
     * Makes the switch to the long thumb happen at most once; it is never reset.
     */
    boolean longThumb = false;

    /**
     * 初始化画笔
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setAntiAlias(true);
        // Text is 5.2/9 of the thumb height; for example, a 36 px thumb gives 20.8 px text.
        textPaint.setTextSize(thumbDrawable.getMinimumHeight() * 5.2f / 9);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The font is loaded from assets on every call; a missing asset makes createFromAsset
        // throw.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf");
        textPaint.setTypeface(typeface);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read after super.onDraw, so the bounds match the current progress.
        Rect bounds = getThumb().getBounds();
        thumbCenterX = bounds.centerX();
        thumbCenterY = bounds.centerY();
        thumbHeight = bounds.height();
        thumbWidth = bounds.width();
        //绘制进度条和thumb上显示的文字
        drawTrack(canvas);
        drawTimeText(canvas);
    }

    /**
     * Red segment from x 10 to the thumb centre, black segment from the thumb's right edge to
     * usableWidth, both 4 px tall around the thumb's centre line with corner radius 2.
     */
    private void drawTrack(Canvas canvas) {

        trackRect = new RectF();

        trackRect.left = 10;
        trackRect.right = thumbCenterX;
        trackRect.top = thumbCenterY - 2;
        trackRect.bottom = thumbCenterY + 2;
        trackPaint.setColor(getResources().getColor(R.color.color_B71D26));
        canvas.drawRoundRect(trackRect, 2, 2, trackPaint);

        trackRect.left = thumbCenterX + thumbWidth / 2.0f;
        // usableWidth comes from onMeasure and is zero before the first measure.
        trackRect.right = usableWidth ;
        trackRect.top = thumbCenterY - 2;
        trackRect.bottom = thumbCenterY + 2;
        trackPaint.setARGB(255, 0, 0, 0);
        canvas.drawRoundRect(trackRect, 2, 2, trackPaint);

    }

    /**
     * Uses an empty string when no callback is set. Horizontal centring comes from the paint's
     * CENTER alignment; for vertical centring, half the text height is added to the baseline, for
     * example centre y 18 with text height 14 gives baseline 25.
     */
    private void drawTimeText(Canvas canvas) {
        String timeText = "";
        if (songTimeCallBack != null) {
            timeText = songTimeCallBack.getDrawText();
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(timeText, 0, timeText.length(), bounds);
        int textHeight = bounds.height();
        canvas.drawText(timeText, thumbCenterX, thumbCenterY + textHeight / 2, textPaint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        usableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // The height is exact and ignores the parent's height spec.
        int height = MeasureSpec.makeMeasureSpec(thumbDrawable.getMinimumHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * getDrawText is asked on every draw and once when the callback is set.
     */
    public interface SongTimeCallBack {
        String getSongTime(int pos);

        String getDrawText();
    }

    private SongTimeCallBack songTimeCallBack;

    /**
     * Calls getDrawText at once, so the callback must be ready to answer; a later callback with
     * short text keeps the long thumb.
     */
    public void setSongTimeCallBack(SongTimeCallBack songTimeCallBack) {
        this.songTimeCallBack = songTimeCallBack;
        if (this.songTimeCallBack != null) {
            int length = this.songTimeCallBack.getDrawText().length();
            if (!longThumb && length > 13) {
                longThumb = true;
                thumbDrawable = getResources().getDrawable(R.drawable.seekbar_select_long);
                setThumb(thumbDrawable);
                this.setThumbOffset(0);
                // Rebuilt so the text size follows the new thumb's height.
                initPaints();
            }
        }
    }

}
