/*
 * Tells whether a click came too soon after the previous one. It keeps one static last-click time
 * for all callers, and the gap defaults to 500 ms.
 */
package com.fensatro.en.util;

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static int SPACE_TIME = 500;
    public static void initLastClickTime(){
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick(int spaceTime) {
        // The new gap is stored in the shared field, so it still applies to later no-argument
        // calls.
        SPACE_TIME = spaceTime;
        return isDoubleClick();
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        lastClickTime = currentTime;
        return isClick2;
    }

}
