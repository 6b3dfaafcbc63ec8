/*
 * Draws text one character per row in vertical columns, starting a new column at each newline or
 * when the next character would pass the available height. The constructors read size, colour and
 * text from attributes, then initPaint derives a column width from one glyph's width and a row
 * step from the font metrics. onMeasure stores the offered height in maxHeight, and measureContent
 * counts columns with the same wrapping rule before replacing maxHeight with the tallest column
 * plus half a row. onDraw then walks the text against that replaced value, so drawing relies on a
 * measure pass having run.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.component.R;

public class TextViewVertical extends View {

    /**
     * Kept so initAttributes can read it after the constructor stores it; only the two-argument
     * constructor assigns it.
     */
    private AttributeSet attrs;
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    private String text = "";
    /**
     * Horizontal step from one column to the next, in pixels, set by initPaint.
     */
    private int columnWidth = 0;
    private int totalWidth = 0;
    /**
     * Used as the wrap limit for columns: it holds the offered height during measurement, then the
     * measured content height that drawing wraps against.
     */
    private int maxHeight = 0;
    /**
     * Vertical step per character; it is also the first character's baseline offset from the top.
     */
    private int charHeight;
    private float textSize = 24;
    private int textColor = Color.parseColor("#333333");

    /**
     * Creates the paint before initPaint needs it; centre alignment makes each drawText x the
     * middle of a column. If an attribute read throws, the catch leaves the defaults in place, and
     * the finally always recycles the typed array.
     */
    private void initAttributes(Context context) {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TextViewVertical);
        if (typedArray != null) {
            try {
                //字号
                textSize = typedArray.getDimensionPixelSize(
                        R.styleable.TextViewVertical_textSize, 24);
                //颜色
                textColor = typedArray.getColor(
                        R.styleable.TextViewVertical_textColor, Color.parseColor("#333333"));
                //文字
                text = typedArray.getString(
                        R.styleable.TextViewVertical_text);
                // getString returns null when the attribute is absent; an empty string keeps the
                // length-based loops working.
                if (text == null) {
                    text = "";
                }

            } catch (Exception e) {

            } finally {
                typedArray.recycle();
            }
        }
    }

    private void initPaint() {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float[] ws = new float[1];
        paint.getTextWidths("正", ws);
        // Example: a glyph width of 20 px gives ceil(20 * 1.1 + 2) = 24 px per column.
        columnWidth = (int) Math.ceil(ws[0] * 1.1 + 2);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        this.fontMetrics = fontMetrics;
        // Example: descent - top of 30.2 gives ceil 31, times 0.8 is 24.8, and the int cast makes
        // a 24 px row.
        charHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) * 0.8);
    }

    public TextViewVertical(Context context) {
        super(context);
        initAttributes(context);
        initPaint();
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initAttributes(context);
        initPaint();
    }

    /**
     * x starts at half a column because text is centre-aligned, and y is the baseline, raised by
     * one row before each glyph. When a glyph would pass maxHeight, i-- retries the same character
     * at the top of the next column.
     */
    private void drawVerticalText(Canvas canvas) {
        float x = columnWidth / 2, y = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                x += columnWidth;
                y = 0;
            } else {

                y += charHeight;
                if (y > maxHeight) {
                    x += columnWidth;
                    y = 0;
                    i--;
                } else {
                    // The typeface is loaded from the app's assets and set on the paint before
                    // each glyph is drawn.
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "ttf/traditionalChinesecalendar-Regular.otf");
                    paint.setTypeface(typeface);
                    canvas.drawText(String.valueOf(c), x, y, paint);
                }
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawVerticalText(canvas);
    }

    /**
     * j counts columns and colun is the running height of the current one. Example with charHeight
     * 20, maxHeight 50 and text "abcd": a gives 20, b gives 40, c gives 60 and starts column 2,
     * where c is redone at 20 and d gives 40. The result is 2 columns, maxColun 40 and a height of
     * 40 + 10 = 50.
     */
    private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        int j = 1, colun = 0, i = 0, maxColun = 0;
        for (i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                j++;
                colun = 0;
            } else {
                colun += charHeight;
                // The colun > charHeight test lets the first character of a column always fit, so
                // a limit shorter than one row still advances. With maxHeight 0, each character
                // gets its own column.
                if (colun > maxHeight && colun > charHeight) {
                    j++;
                    colun = 0;
                    i--;
                } else {
                    if (colun > maxColun) {
                        maxColun = colun;
                    }
                }
            }
        }

        this.totalWidth = columnWidth * j;
        // Half a row is added below the tallest column, which makes the measured height at least
        // 1.5 rows whenever any character is counted.
        this.maxHeight = maxColun + charHeight / 2;
        int width = totalWidth;
        int height = maxHeight;
        setMeasuredDimension(resolveDimension(width, widthMeasureSpec, 0),
                resolveDimension(height, heightMeasureSpec, 0));

    }

    /**
     * EXACTLY takes the parent's size, UNSPECIFIED keeps the content size, and AT_MOST takes the
     * content size unless it exceeds the limit.
     */
    private int resolveDimension(int dimenValue, int measureSpec,
                                 int extraSize) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                dimenValue = specSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
            default:
                if (specSize < dimenValue) {
                    // The size is clamped to the limit and flagged as too small so the parent can
                    // tell the content did not fit.
                    dimenValue = specSize | View.MEASURED_STATE_TOO_SMALL;
                }
                break;
        }
        // Callers pass 0 for extraSize, so no extra state bits are added.
        return dimenValue | (extraSize & View.MEASURED_STATE_MASK);
    }

    /**
     * The offered height must be in maxHeight before measureContent runs, because it is the column
     * wrap limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        measureContent(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Changing the text can change the column count and size, so both a redraw and a new layout
     * are requested.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
        requestLayout();
    }

    /**
     * Compares against the paint's current colour; only a redraw is needed because the size does
     * not change.
     */
    public final void setTextColor(int color) {
        if (color != this.paint.getColor()) {
            this.textColor = color;
            this.paint.setColor(this.textColor);
            invalidate();
        }
    }

    /**
     * initPaint recomputes the column width and row height for the new size, so a layout pass
     * follows as well as a redraw.
     */
    public final void setTextSize(float sizePx) {
        if (sizePx != this.paint.getTextSize()) {
            this.textSize = sizePx;
            initPaint();
            invalidate();
            requestLayout();
        }
    }
}
