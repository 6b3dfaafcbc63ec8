package com.zenmero.en.base_module.util;

/**
 * MD5 of a string as 32 lower-case hex digits (also usable as a DiskLruCache key).
 */
public class MD5Util {

    public static String getMd5(String text) {
        return cn.britenor.library.core.utils.MD5.encrypt(text);
    }
}
