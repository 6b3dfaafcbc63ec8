/*
 * Appends an image-processing query parameter to an image URL so the server returns a copy resized
 * to a given width or height. The suffix syntax depends on whether the URL contains .aliyuncs.com.
 * The separator depends on whether the URL already has a query string.
 */
package com.zenmero.en.base_module.manager.social;

import android.text.TextUtils;

public class CompressImageUtil {
    /**
     * The constants come in four pairs. START forms open a query with ?, END forms extend an
     * existing query with &, and the _ALI forms use the image/resize syntax instead of the short
     * sw/sh syntax.
     */
    public static final String COMPRESS_IMAGE_URL_END_HEIGHT = "&x-oss-process=img/sh/";
    private static final String COMPRESS_IMAGE_URL_END_HEIGHT_ALI = "&x-oss-process=image/resize,h_";
    public static final String COMPRESS_IMAGE_URL_END_WIDTH = "&x-oss-process=img/sw/";
    private static final String COMPRESS_IMAGE_URL_END_WIDTH_ALI = "&x-oss-process=image/resize,w_";
    public static final String COMPRESS_IMAGE_URL_START_HEIGHT = "?x-oss-process=img/sh/";
    private static final String COMPRESS_IMAGE_URL_START_HEIGHT_ALI = "?x-oss-process=image/resize,h_";
    public static final String COMPRESS_IMAGE_URL_START_WIDTH = "?x-oss-process=img/sw/";
    private static final String COMPRESS_IMAGE_URL_START_WIDTH_ALI = "?x-oss-process=image/resize,w_";

    /**
     * Returns the URL with a size suffix, or the input unchanged when it ends in .gif. Null input,
     * empty input or any exception yields an empty string.
     */
    public static String getCompressImageUrl(boolean isWidth, String imagrUrl, int size) {
        try {
            if (TextUtils.isEmpty(imagrUrl)) {
                return "";
            }
            StringBuilder str = new StringBuilder();

            try {
                str.append(imagrUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The check is case-insensitive, so .GIF and .Gif also skip resizing.
            if (imagrUrl.toLowerCase().endsWith(".gif")) {
                return imagrUrl;
            }

            // Host detection is a plain substring test on the whole URL, so the text anywhere in a
            // path or query also selects the _ALI suffixes.
            boolean isAli = imagrUrl.contains(".aliyuncs.com");

            if (isWidth && !TextUtils.isEmpty(str.toString())) {
                // Example: isWidth true, size 200 and a.com/p.jpg gives
                // a.com/p.jpg?x-oss-process=img/sw/200. With a.com/p.jpg?v=1 the & form is used,
                // giving a.com/p.jpg?v=1&x-oss-process=img/sw/200.
                if (str.toString().contains("?")) {
                    str.append(isAli ? COMPRESS_IMAGE_URL_END_WIDTH_ALI : COMPRESS_IMAGE_URL_END_WIDTH);
                    str.append(size + "");
                } else {
                    str.append(isAli ? COMPRESS_IMAGE_URL_START_WIDTH_ALI : COMPRESS_IMAGE_URL_START_WIDTH);
                    str.append(size + "");
                }
            } else if (!isWidth && !TextUtils.isEmpty(str.toString())) {
                if (str.toString().contains("?")) {
                    str.append(isAli ? COMPRESS_IMAGE_URL_END_HEIGHT_ALI : COMPRESS_IMAGE_URL_END_HEIGHT);
                    str.append(size + "");
                } else {
                    // Example: b.aliyuncs.com/p.jpg with height 300 gives
                    // b.aliyuncs.com/p.jpg?x-oss-process=image/resize,h_300. The size is written
                    // in decimal exactly as passed.
                    str.append(isAli ? COMPRESS_IMAGE_URL_START_HEIGHT_ALI : COMPRESS_IMAGE_URL_START_HEIGHT);
                    str.append(size + "");
                }
            } else {
                return "";
            }
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
