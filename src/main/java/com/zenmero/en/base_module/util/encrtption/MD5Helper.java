package com.zenmero.en.base_module.util.encrtption;

/**
 * MD5 hex digest of a string.
 */
public class MD5Helper {

    public static String getMD5Str(String text) {
        return cn.britenor.library.core.utils.MD5.encrypt(text);
    }
}
