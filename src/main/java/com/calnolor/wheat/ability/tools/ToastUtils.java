package com.calnolor.wheat.ability.tools;

import android.text.TextUtils;
import android.widget.Toast;

/**
 *  Toast utils.
 */

public class ToastUtils {

    /**
     * Null or empty messages are ignored; the toast uses the context from AppContext.
     */
    public static void showLong(String message) {
        if (TextUtils.isEmpty(message)) {
            return ;
        }
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG ).show();
    }

    public static void showShort(String message) {
        if (TextUtils.isEmpty(message)) {
            return ;
        }
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT ).show();
    }
}
