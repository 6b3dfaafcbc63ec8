/*
 * An InputFilter that caps text at a weighted length, where each char up to 255 weighs 1 and any
 * other char weighs 2. filter first weighs the whole current text, then adds the weight of the
 * incoming text. It cuts the incoming text where the cap is passed and reports to whichever
 * listeners were given: overTextLength(true) when the cap is hit, and showCommitButton with
 * whether the weight reached minLength. calculateLength is a separate static measure that uses
 * half weights.
 */
package com.ralrobex.toolset.string;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class NameLengthFilter implements InputFilter {
    /**
     * Weighted length from which filter reports showCommitButton(true); below it the button is
     * reported hidden.
     */
    private int minLength = 10;
    private String invalidCharRegex = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
    /**
     * Weighted cap, in the same units that filter counts in.
     */
    private int MAX_EN;
    private Context context;

    private IFeedBackTextLengthOutListener lengthOutListener;

    private IFeedBackTextListener textListener;

    //    限制最大输入长度（英文数字占1，其他占2），超出时回调lengthOutListener
    public NameLengthFilter(int mAX_EN, Context context, IFeedBackTextLengthOutListener lengthOutListener) {
        MAX_EN = mAX_EN;
        this.context = context;
        this.lengthOutListener = lengthOutListener;
    }

    //    限制最大输入长度，长度不足minLength时通过textListener隐藏提交按钮
//    invalidCharRegex  不支持输入的字符格式
    public NameLengthFilter(int mAX_EN, Context context, IFeedBackTextListener textListener) {
        MAX_EN = mAX_EN;
        this.context = context;
        this.textListener = textListener;
    }


//    仅限制最大输入长度
    public NameLengthFilter(int mAX_EN, Context context) {
        MAX_EN = mAX_EN;
        this.context = context;
    }

    //    限制最大输入长度，同时回调textListener和lengthOutListener
    public NameLengthFilter(int mAX_EN, Context context, IFeedBackTextListener textListener, IFeedBackTextLengthOutListener lengthOutListener) {
        MAX_EN = mAX_EN;
        this.context = context;

        this.textListener = textListener;
        this.lengthOutListener = lengthOutListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {


        // 原始文本
        int desLen = 0;
        int i = 0;
        // Stops as soon as the cap is passed, so desLen is either the weight of the whole existing
        // text or a value just over MAX_EN.
        for (i = 0; desLen <= MAX_EN && i < dest.length(); i++) {
            char item = dest.charAt(i);
            if ((int) item <= 255) {
                desLen += 1;
            } else {
                desLen += 2;
            }
        }

        // When the existing text is already over the cap, every new input is rejected by returning
        // the empty string.
        if (desLen > MAX_EN) {
            if (lengthOutListener != null) {
                lengthOutListener.overTextLength(true);
            }
            return "";
        }

        // 在原始文本长度基础上累加新输入的长度
        int len = desLen;
        // When this loop ends because the cap was passed, i is one past the source char that
        // crossed it.
        for (i = 0; len <= MAX_EN && i < source.length(); i++) {
            char ll = source.charAt(i);
            if ((int) ll <= 255) {
                len += 1;
            } else {
                len += 2;
            }
        }
        synchronized (this) {
            if (len < minLength) {
                if (textListener != null) {
                    textListener.showCommitButton(false);
                }
            } else {
                // At a weight of exactly 10 with a source equal to the empty String, as when
                // deleting, the button stays hidden.
                if ((len == 10) && ("".equals(source))) {
                    if (textListener != null) {
                        textListener.showCommitButton(false);
                    }

                } else {
                    if (textListener != null) {
                        textListener.showCommitButton(true);
                    }
                }

            }
        }


        if (len > MAX_EN) {
            if (lengthOutListener != null) {
                lengthOutListener.overTextLength(true);
            }
            // Keeps the source chars before the one that crossed the cap. Example: MAX_EN 5, dest
            // "abc" and source "de中" give weights 4, 5, 7, i ends at 3, and "de" is kept.
            return source.subSequence(0, i - 1);
        } else {

            // null tells the framework to accept source unchanged.
            return null;
        }


    }



    /**
     * Chars up to 255 count 0.5 and others count 1, and the sum is rounded. "ab中" gives 2, or 4
     * when isSuper doubles it; a single "a" gives 0.5, which Math.round makes 1.
     */
    public static int calculateLength(CharSequence c, boolean isSuper) {
        double len = 0;


        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp <= 255) {
                len += 0.5;
            } else {
                len++;
            }

        }


        if (isSuper) {
            len *= 2;
        }

        return (int) Math.round(len);

    }





    /**
     * Receives true when the weighted length reaches minLength, otherwise false.
     */
    public interface IFeedBackTextListener {
        void showCommitButton(boolean isShow);
    }

    /**
     * Called with true each time input is cut or rejected at the cap.
     */
    public interface IFeedBackTextLengthOutListener {
        void overTextLength(boolean isShow);
    }
}
