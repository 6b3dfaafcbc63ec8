/*
 * Gzips a string's UTF-8 bytes and returns them Base64-encoded on one line; null, empty input and
 * I/O failure return the input unchanged.
 */
package com.zenmero.en.base_module.util.encrtption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Shrinks long texts for upload: gzip of the UTF-8 bytes, as Base64 without line breaks.
 */
public class CompressHelper {

    public static String compressForGzip(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so toByteArray runs only after this block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return text;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
