package com.ralrobex.entity.base;

import android.text.TextUtils;

public class CommonBean extends BaseBean {

    /**
     * Starts false on each new instance, and exposureIndex starts at 0 until it is set.
     */
    private boolean exposure = false;
    private int exposureIndex;

    /**
     * When both values are present the style flag decides ("2" means true);
     * otherwise the first value being present, or both missing, yields true.
     */
    public static boolean showVStye(String style, String first, String second) {
        // If either value is missing, the style flag is never consulted.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            if (!TextUtils.isEmpty(first)) {
                return true;
            }
            if (!TextUtils.isEmpty(second)) {
                // When only the second value is present the result is false, whatever the style.
                return false;
            }
            return true;
        } else if ("2".equals(style)) {
            return true;
        } else {
            return false;
        }
    }

    public int getExposureIndex() {
        return this.exposureIndex;
    }

    public boolean isExposure() {
        return this.exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public void setExposureIndex(int exposureIndex) {
        this.exposureIndex = exposureIndex;
    }
}
