package com.ralrobex.toolset;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.toolset.system.DeviceUtil;

/**
 * Clipboard access.
 */
public class ClipboardUtils {

    private static final ClipboardUtils INSTANCE = new ClipboardUtils();

    public static ClipboardUtils getInstance() {
        return INSTANCE;
    }

    public void setPrimaryClip(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * True when the text holds the code this app copies (the device line of the About page's
     * diagnostic text), which is not a search word.
     */
    public static boolean hasMatchCode(String text) {
        return text != null && text.contains("deviceId:" + DeviceUtil.getDeviceId());
    }
}
