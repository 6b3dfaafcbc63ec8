/*
 * Static helpers that show or hide the soft keyboard for an EditText through InputMethodManager,
 * and guess whether it is showing. isSoftInputShow returns true only when the window has a decor
 * view, the input method manager is active and some view holds focus. Its answer therefore
 * reflects input focus, not the keyboard's measured size.
 */
package com.fensatro.en.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘弹起关闭工具类
 */

public class KeyBoardUtil {

    /**
     * 弹起软键盘
     *
     * @param mEditText
     * @param mContext
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to show the keyboard for the field, then also issues a toggle with forced-show
        // flags.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText
     * @param mContext
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the field, using no extra flags.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 查看软键盘显示状态
     *
     * @param activity
     * @return
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 判断view是否为空
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                // The result depends on whether the window currently has a focused view.
                if (inputManager.isActive() && activity.getWindow().getCurrentFocus() != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
