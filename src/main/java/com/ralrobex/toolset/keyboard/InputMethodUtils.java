/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Both methods return
 * quietly on null input, and each acts only when the service is available.
 */
package com.ralrobex.toolset.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    /**
     * 关闭键盘
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing is done when the input method service is unavailable.
        if (inputMethodManager != null) {
            // Hiding needs a window token, so nothing happens when no view in the activity
            // currently has focus.
            View v = activity.getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     *  Android输入框主动获取焦点，弹出键盘
     */
    public static void showKeyboard(View targetView) {
        if (targetView == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) targetView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT is only a request, and the keyboard may stay hidden if the view cannot
            // take input focus.
            inputMethodManager.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
