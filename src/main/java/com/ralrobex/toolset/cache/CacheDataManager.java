/*
 * Adds up the bytes of every file under the internal cache folder and, when external storage is
 * mounted, under the external one, walking folders recursively, then formats the sum as a short
 * size string with a unit.
 */
package com.ralrobex.toolset.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of the app's caches (internal and external cache folders, which hold the image cache).
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a folder that cannot be read, which then counts as 0.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * "0B", "512B", "1.5KB", "2.25MB", "1.01GB".
     */
    static String getFormatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until below 1024 or at TB: 1572864 bytes gives 1536, then 1.5 in the MB
        // unit.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Under 1024 bytes the exact count is returned with no decimals.
            return size + "B";
        }
        // Two decimals rounded half up, trailing zeros stripped: 1.5 stays "1.5MB", 2.0 becomes
        // "2KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
