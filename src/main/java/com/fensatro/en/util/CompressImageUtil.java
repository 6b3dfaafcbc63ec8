/*
 * Appends an x-oss-process resize parameter to an image URL so the server returns a version scaled
 * to the given width or height. URLs containing ".aliyuncs.com" get the image/resize,w_ or h_
 * syntax, and all others get the img/sw/ or img/sh/ form. The parameter starts with '&' when the
 * URL already contains '?', and with '?' otherwise. GIF URLs come back unchanged, while empty
 * input or any exception yields "".
 */
package com.fensatro.en.util;

import android.text.TextUtils;

public class CompressImageUtil {
    public static final String COMPRESSIMAGEURLSTART_HEIGHT = "?x-oss-process=image/resize,h_";
    public static final String COMPRESSIMAGEURLSTART_WIDTH = "?x-oss-process=image/resize,w_";
    public static final String COMPRESSIMAGEURLEND_HEIGHT = "&x-oss-process=image/resize,h_";
    public static final String COMPRESSIMAGEURLEND_WIDTH = "&x-oss-process=image/resize,w_";


    /**
     * Example: "pic.jpg?v=2" on a host without ".aliyuncs.com", with isWidth false and size 300,
     * becomes "pic.jpg?v=2&x-oss-process=img/sh/300".
     */
    public static String getCompressImageUrl(boolean isWidth, String url, int widthOrHeightSize) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            StringBuilder compressUrl = new StringBuilder();
            try {
                compressUrl.append(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The GIF test is case-insensitive but only checks the suffix, so "a.GIF" is skipped
            // while "a.gif?x=1" still gets a parameter.
            if (url.toLowerCase().endsWith(".gif")) {
                return url;
            }

            // A plain substring test that matches anywhere in the URL, including the path or
            // query.
            boolean aliyuncs = url.contains(".aliyuncs.com");

            if (isWidth && !TextUtils.isEmpty(compressUrl.toString())) {
                if (compressUrl.toString().contains("?")) {
                    compressUrl.append(aliyuncs ? COMPRESSIMAGEURLEND_WIDTH : "&x-oss-process=img/sw/");
                    compressUrl.append(widthOrHeightSize+"");
                } else {
                    compressUrl.append(aliyuncs ? COMPRESSIMAGEURLSTART_WIDTH : "?x-oss-process=img/sw/");
                    compressUrl.append(widthOrHeightSize+"");
                }
            } else if (!isWidth && !TextUtils.isEmpty(compressUrl.toString())) {
                if (compressUrl.toString().contains("?")) {
                    compressUrl.append(aliyuncs ? COMPRESSIMAGEURLEND_HEIGHT : "&x-oss-process=img/sh/");
                    compressUrl.append(widthOrHeightSize+"");
                } else {
                    compressUrl.append(aliyuncs ? COMPRESSIMAGEURLSTART_HEIGHT : "?x-oss-process=img/sh/");
                    compressUrl.append(widthOrHeightSize+"");
                }
            } else {
                return "";
            }

            return compressUrl.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
