/*
 * Shows messages through one shared Toast that is created on first use and then reused, so a new
 * message replaces the text of the current one. The direct form acts only when called on the main
 * looper, while the posting form hands the work to PDNetWork's handler.
 */
package cn.britenor.network.util;

import android.os.Looper;
import android.widget.Toast;

import cn.britenor.network.PDNetWork;

public class Global {
    private static Toast toast;

    public static void showToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public static void showToast(String content, int duration) {
        // Calls from any other thread are dropped and nothing is shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast == null) {
                toast = Toast.makeText(PDNetWork.getContext(), content, duration);
            } else {
                toast.setText(content);
            }
            toast.show();
        }
    }

    public static void showToastOnUiThread(String content) {
        showToastOnUiThread(content, Toast.LENGTH_SHORT);
    }

    public static void showToastOnUiThread(final String content,
                                           final int duration) {
        // No thread check here; the toast is touched on whichever looper runs this handler.
        PDNetWork.getHandler().post(
                new Runnable() {

                    @Override
                    public void run() {
                        if (toast == null) {
                            toast = Toast.makeText(PDNetWork.getContext(),
                                    content, duration);
                        } else {
                            toast.setText(content);
                        }
                        toast.show();
                    }
                });
    }

}
