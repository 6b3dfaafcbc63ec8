/*
 * Draws progress as a row of vertical bars shaped like a waveform, with the first share in the
 * played color and the rest in the unplayed color. A layout change fixes how many bars fit and
 * their heights, taken cyclically from waveData and converted from dp. onDraw then spreads the
 * bars over the whole content width and colors them by progress/max. Changing the line width or
 * spacing rebuilds both at once, while setProgress only redraws.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.component.R;

public class LineWaveProgressBar extends View {
    private int progress = 30;  // 当前进度
    private int max = 100;      // 最大进度
    private float lineWidth = 2;       // 每条线的宽度
    private float lineSpacing = 3;     // 线之间的间距
    /**
     * Holds barCount heights in pixels; it stays null until the first layout or setter call, and
     * onDraw draws nothing while it is null.
     */
    private float[] waveHeights;         // 每条线的高度缓存
    private int barCount;       // 视图可容纳的bar数量
    private float[] waveData = new float[]{
            10, 18, 16, 12, 10,
            8, 4,
            8, 10, 12, 16, 18, 16, 12,
            6, 8, 10, 8, 10,
            8, 10, 8, 10, 12, 16, 14, 18, 20, 16, 8,
            20, 18, 14, 16, 12, 10, 8, 10, 8, 10,
            8, 10, 8, 6, 12, 16, 18};          // 波形图bar的高度值
    private int waveDataLength = waveData.length;    // 数组长度

    private int playedColor = Color.parseColor("#ED9027");      // 已播放颜色
    private int unplayedColor = Color.parseColor("#D8D8D8");    // 未播放颜色

    private Paint paint;
    public LineWaveProgressBar(Context context) {
        this(context, null);
    }

    public LineWaveProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LineWaveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    // 计算视图可容纳的bar数量
    private void updateBarCount() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // contentWidth is an int divided by a float, so the fraction is kept before rounding up:
        // 500 px of content with 6 px lines and 9 px gaps gives 500 / 15 = 33.3, so 34 bars.
        barCount = (int) Math.ceil(contentWidth / (lineWidth + lineSpacing));
        // 至少保证有1个bar
        barCount = Math.max(barCount, 1);
        // 确保bar数量不小于数组长度
        if (barCount < waveDataLength) {
            // The floor is the length of waveData, 47 values, so the example above becomes 47 bars
            // and each waveform value shows at least once.
            barCount = waveDataLength;
        }
    }

    // dp转px
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    // 预计算每个bar的高度
    private void updateBarHeights() {
        if (barCount <= 0) return;
        waveHeights = new float[barCount];
        for (int i = 0; i < barCount; i++) {
            // Wraps around the data, so with 60 bars, bar 47 reuses the first height.
            int dataIndex = i % waveDataLength;
            waveHeights[i] = dpToPx(waveData[dataIndex]);
        }
    }


    // 初始化自定义属性
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        // Dimensions read from XML come back already in pixels, while the fallbacks here are
        // converted from dp; without attributes the field initializers stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressBar);
        progress = typedArray.getInt(R.styleable.WaveProgressBar_wpb_progress, 30);
        max = typedArray.getInt(R.styleable.WaveProgressBar_wpb_max, 100);
        lineWidth = typedArray.getDimension(R.styleable.WaveProgressBar_wpb_lineWidth, dpToPx(2));
        lineSpacing = typedArray.getDimension(R.styleable.WaveProgressBar_wpb_lineSpacing, dpToPx(3));
        playedColor = typedArray.getColor(R.styleable.WaveProgressBar_wpb_playedColor, Color.parseColor("#FF9800"));
        unplayedColor = typedArray.getColor(R.styleable.WaveProgressBar_wpb_unplayedColor, Color.parseColor("#E0E0E0"));

        typedArray.recycle();
    }

    // 初始化画笔
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 无数据时不绘制
        if (barCount <= 0 || waveHeights == null) return;

        // 计算绘制区域
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float paddingTop = getPaddingTop();
        float paddingBottom = getPaddingBottom();
        float contentWidth = getWidth() - paddingLeft - paddingRight;
        float contentHeight = getHeight() - paddingTop - paddingBottom;
        float centerY = paddingTop + contentHeight / 2;

        // 计算单个bar实际宽度（填充满可用空间）
        float totalLineWidth = barCount * lineWidth;
        float totalSpacing = contentWidth - totalLineWidth;
        // The gap is recomputed to fill the whole width, so the last bar ends at the right
        // padding: 500 px minus 47 bars of 6 px leaves 218 px, about 4.74 px per gap. lineSpacing
        // only affects the count, not the gap drawn.
        float spacingBetween = barCount > 1 ? totalSpacing / (barCount - 1) : 0;

        // 计算已播放的bar数量
        float progressRatio = (float) progress / max;
        // Truncates toward zero: progress 30 of 100 over 47 bars gives 14.1, so 14 bars take the
        // played color.
        int playedCount = (int) (barCount * progressRatio);

        // 绘制所有bar
        for (int i = 0; i < barCount; i++) {
            // 设置颜色
            paint.setColor(i < playedCount ? playedColor : unplayedColor);

            // 计算bar位置（X坐标居中，填充满可用空间）
            float left = paddingLeft + i * (lineWidth + spacingBetween);
            float right = left + lineWidth;
            float height = waveHeights[i];

            // 绘制居中的bar
            float top = centerY - height / 2;
            float bottom = centerY + height / 2;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBarCount();
            updateBarHeights();
        }
    }

    // 公开API：设置进度
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    // 公开API：设置线宽
    public void setLineWidth(float lineWidth) {
        // Takes dp and converts it; before the first layout getWidth is 0, so the count falls back
        // to the waveData length.
        this.lineWidth = dpToPx(lineWidth);
        updateBarCount();
        updateBarHeights();
        invalidate();
    }

    // 公开API：设置线间距
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = dpToPx(lineSpacing);
        updateBarCount();
        updateBarHeights();
        invalidate();
    }

    // 确定视图大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) dpToPx(20) + getPaddingTop() + getPaddingBottom();
        // With a desired width of 0, wrap_content or an unspecified spec yields a width of 0, so
        // the view needs an exact or match_parent width; the height defaults to 20 dp plus
        // vertical padding.
        int width = resolveSize(0, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
