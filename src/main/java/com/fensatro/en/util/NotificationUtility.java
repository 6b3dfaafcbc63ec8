/*
 * Shows a short toast and keeps one static Toast, so a new message replaces the text of the
 * current one instead of adding a second toast.
 */
package com.fensatro.en.util;

import android.widget.Toast;

import com.fensatro.en.app.GlobalApplication;

public class NotificationUtility {

    private static Toast toast;

    public static void showShortToastNotification(String content) {
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(GlobalApplication.getContext(), content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
