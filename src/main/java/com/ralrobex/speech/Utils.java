package com.ralrobex.speech;

import com.ralrobex.toolset.system.DeviceUtil;

import java.io.File;

class Utils {

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }
}
