/*
 * Packs a string as GZIP-compressed UTF-8 bytes in Base64 text and unpacks it again.
 */
package com.calnolor.wheat.ability.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP + Base64 string packing; uncompress undoes compress.
 */
public class StrZipUtil {

    public static String compress(String str) throws IOException {
        if (StringUtils.isEmpty(str)) {
            // Null and empty strings pass through unchanged in both directions.
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        // Closing before reading the buffer writes the GZIP trailer; without it the data would be
        // cut short and would fail to uncompress.
        gzip.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String uncompress(String str) throws IOException {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        // Text that isn't Base64 throws IllegalArgumentException, and Base64 that isn't GZIP
        // throws an IOException.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = gzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gzip.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
