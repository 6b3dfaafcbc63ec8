/*
 * Static helpers for the disk cache: choosing a cache directory, reading the app version code,
 * hashing keys into MD5 hex names, closing streams, sizing a cache from disk capacity and copying
 * a URL's response body into a stream. Each method is independent and keeps no state.
 */
package cn.britenor.library.io.lru.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public  class Utils {
    public  static File getDiskCacheDir(Context context, String diskDir) {
        String cachePath;
        // External cache storage is used when it is mounted or not removable; otherwise the
        // internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // A null or empty subdirectory name returns the base cache path itself, while "DiskCache"
        // gives the base path plus "/DiskCache".
        if (!TextUtils.isEmpty(diskDir)) {
            return new File(cachePath + File.separator + diskDir);
        } else {
            return new File(cachePath);
        }
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to 1 when the package cannot be found, so callers always receive a version
        // number.
        return 1;
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     */
    public static String hashForKey(String key) {
        String cacheKey;
        try {
            // MD5 yields 16 bytes, which become a 32-character lowercase hex name. If the digest
            // or the encoding is unavailable, the key's decimal String.hashCode is used instead,
            // and that value can be negative, such as "-12345".
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes("utf-8"));
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = String.valueOf(key.hashCode());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte into 0..255, so byte -1 becomes "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit results are padded so each byte takes exactly two characters: byte 10
            // gives "a", which is written as "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Swallows any close failure; use closeThrowException when the caller needs to see it.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                closeThrowException(c);
            } catch (IOException e) {
                //do nothing
            }
        }
    }

    public static void closeThrowException(Closeable c) throws IOException {
        if (c != null) {
            c.close();
        }
    }

    public static long calculateDiskCacheSize(File dir) {
        if(dir==null) {
            return 0;
        }
        long size = 0;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            //noinspection deprecation
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
            ignored.printStackTrace();
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }

    public static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {


        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            // The connection is passed through an instrumentation wrapper before it is read.
            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(urlString).openConnection());
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);

            int b;
            // Bytes are copied one at a time, so the 8 KiB buffers on both streams keep each
            // single-byte read and write in memory.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Closing out also closes the caller's outputStream, because the buffered wrapper
            // closes the stream it wraps. The method returns true only after the whole body has
            // been copied.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
