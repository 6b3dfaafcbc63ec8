/*
 * Null-tolerant helpers for TextViews and spannable text. The setters do nothing when the view is
 * null, and the span setters skip out-of-range indices instead of letting setSpan throw. Keyword
 * highlighting builds a SpannableStringBuilder and goes through the same range-checked span
 * setter. Two methods estimate text height, one by laying the text out and one from font metrics,
 * and another detects ellipsized text. The class holds no state.
 */
package com.ralrobex.common;

import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Px;

import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 *
 * <p>
 * TextView操作
 */
public final class TextViewUtils {

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * helpers.
     */
    private TextViewUtils() {
    }

    /**
     * The call is skipped silently when the target or span is null or the range falls outside the
     * text. For example, with length 5, start 3 and end 6 set nothing. start == end is allowed.
     */
    public static void setStringSpan(final SpannableString spannableString, final Object what, int start, int end, int spanFlags) {

        if (null == spannableString || null == what
                || start < 0 || end < 0 || end < start
                || start > spannableString.length() || end > spannableString.length()) {
            return;
        }

        spannableString.setSpan(what, start, end, spanFlags);
    }

    /**
     * Applies the same range guard as the SpannableString overload, for builders.
     */
    public static void setStringSpan(final SpannableStringBuilder spannableString, final Object what, int start, int end, int spanFlags) {

        if (null == spannableString || null == what
                || start < 0 || end < 0 || end < start
                || start > spannableString.length() || end > spannableString.length()) {
            return;
        }

        spannableString.setSpan(what, start, end, spanFlags);
    }

    public static void setText(final TextView textView, CharSequence text) {
        if (null != textView) {
            // Null text is shown as an empty string, so the view is cleared rather than keeping
            // its old text.
            textView.setText(null != text ? text : "");

        }

    }

    public static void setText(final TextView textView, int resId) {
        if (null != textView) {
            textView.setText(resId);
        }

    }

    //设置文本颜色
    public static void setTextColor(final TextView textView, int color) {
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    public static void setTextSize(final TextView textView, int unit, float size) {
        if (null != textView) {
            textView.setTextSize(unit, size);

        }
    }


    /**
     * @Title: setTextSizeByPx
     * @Description: 按像素设置文字大小
     * @Parameters: TextView textView, int ResId
     * @Return: void 返回类型
     */
    public static void setTextSizeByPx(final TextView textView, @DimenRes int dimenResId) {
        if (null != textView) {
            // The pixel size from ResUtils is applied in COMPLEX_UNIT_PX, so TextView does not
            // scale it again by density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(dimenResId));
        }
    }

    /**
     * @param str     包含关键字的字符串
     * @param key     关键字
     * @param colorId 高亮颜色
     * @return 返回字符串高亮处理
     */
    public static SpannableStringBuilder str2SpannableString(String str, String key, int colorId) {
        // Null or empty input yields an empty builder, never null.
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder("");
        }
        if (TextUtils.isEmpty(key) || !str.contains(key)) {
            return new SpannableStringBuilder(str);
        } else {
            // Only the first occurrence is highlighted. For example, str "abab" with key "ab"
            // gives index 0, so a span covers 0 to 2 and the second "ab" stays plain. colorId is
            // resolved through ResUtils.getColor before use.
            int index = str.indexOf(key);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            setStringSpan(spannableStringBuilder, new ForegroundColorSpan(ResUtils.getColor(colorId)), index, (index + key.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    public static void setHwTextViewText(final TextView textView, String text) {
        setText(textView, text);
        if (null != textView) {
            // Asks for a new layout pass after the text change.
            textView.requestLayout();
        }
    }

    /**
     * Requires non-null text and textView. The width comes from getWidth, so before the view has
     * been laid out it is 0. The height includes the font's extra top and bottom padding but not
     * the view's own padding.
     */
    public static int calculateTextViewHeight(String text, TextView textView) {
        TextPaint paint = textView.getPaint();
        int width = textView.getWidth();
        int maxLine = textView.getMaxLines();
        float spacingmultiplier = textView.getLineSpacingMultiplier();//内容行间距 如果不是1.0 需要计算  默认1
        float lineSpacingExtra = textView.getLineSpacingExtra();//内容行间距 附加值值 如果不是0  需要计算  默认0

        StaticLayout staticLayout =
                StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                        .setIncludePad(true)
                        .setMaxLines(maxLine)
                        .setLineSpacing(lineSpacingExtra, spacingmultiplier)
                        .build();

        int height = staticLayout.getHeight();

        return height;

    }

    public static boolean isOverLine(TextView textView) {
        //在TextView渲染Layout后 根据getEllipsisCount(line)获取省略字符数 判断是否大于0
        boolean isOver = false;
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                // Only the last line's ellipsis count is checked. Before the first layout,
                // getLayout is null and the result is false.
                int ellipsisCount = layout.getEllipsisCount(textView.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    isOver = true;
                }
            }
            return isOver;
        }

        return isOver;
    }

    /**
     * Estimates the height from font metrics instead of laying out text. The result is maxLines
     * full lines plus the vertical padding, or 0 for a null view.
     */
    public static int measureTextViewHeight(TextView textView) {
        if (textView == null) {
            return 0;
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(48);
        textPaint.setTextAlign(Paint.Align.LEFT);

        TextPaint paint = textView.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float spacingmultiplier = textView.getLineSpacingMultiplier();//内容行间距 如果不是1.0 需要计算  默认1
        float lineSpacingExtra = textView.getLineSpacingExtra();//内容行间距 附加值值 如果不是0  需要计算  默认0
        // For example, a bottom-to-top span of 20, a multiplier of 1.2 and an extra of 4 give a
        // line height of 28.
        float lineHeight = ((fm.bottom - fm.top) * spacingmultiplier + lineSpacingExtra);
        int maxLine = textView.getMaxLines();
        if (maxLine <= 0) {
            return 0;
        } else {
            int paddingV = textView.getPaddingTop() + textView.getPaddingBottom();
            // Continuing the example, 3 lines give ceil(84) = 84, plus padding of 10 gives 94.
            return (int) (Math.ceil(lineHeight * maxLine)) + paddingV;
        }

    }

    public static void setHtmlText(final TextView textView, String htmlStr) {
        // Null input becomes an empty string before Html.fromHtml parses it.
        if (null == htmlStr) {
            htmlStr = "";
        }

        Spanned html = Html.fromHtml(htmlStr);
        SpannableString spanned = new SpannableString(html);

        TextViewUtils.setText(textView, spanned);

    }

    public static void setMaxWidth(final TextView textView, @Px int pixels) {
        if (textView != null) {
            textView.setMaxWidth(pixels);
        }
    }

    public static void setMinWidth(final TextView textView, @Px int pixels) {
        if (textView != null) {
            textView.setMinWidth(pixels);
        }
    }

    /**
     * A non-blank string goes into secondView only, and firstView is left as it is. A blank string
     * hides both views. Neither branch makes a view visible again, so a view hidden earlier stays
     * hidden.
     */
    public static void setText(final TextView firstView, final TextView secondView, String string) {
        if (StringUtils.isNotBlank(string)) {
            setText(secondView, string);
        } else {
            ViewUtils.setVisible(firstView, View.GONE);
            ViewUtils.setVisible(secondView, View.GONE);
        }
    }
}
