/*
 * A singleton helper around Glide's caches. Memory clearing runs only when called on the main
 * thread and is silently skipped elsewhere. Disk clearing runs on a new thread when called from
 * the main thread and inline otherwise. getCacheSize sums file lengths recursively under Glide's
 * photo cache directory and formats the total.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide's memory and disk caches: size and clearing. Memory is cleared on the main thread only,
 * the disk cache off it.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public void clearImageMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide's clearMemory must run on the main thread.
            Glide.get(context).clearMemory();
        }
    }

    public void clearImageDiskCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // clearDiskCache must not run on the main thread, hence the one-off thread.
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    public void clearImageAllCache(Context context) {
        // Disk clearing starts first; from the main thread it runs in the background, so the two
        // may overlap.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    /** Size of Glide's disk cache folder, formatted, e.g. "1.25MB". */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return getFormatSize(dir == null ? 0 : getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or an unreadable directory; a file counts
            // its length and anything else counts 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Below 1 KB the raw double is printed, so 512 gives "512.0Byte".
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // For example, 1536 bytes gives kb 1.5 and "1.50KB".
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
