/*
 * Measures a file's size in bytes from a path, a File or a content Uri, and checks that size
 * against a limit picked by a type constant. Each isOverSize overload calls the matching
 * getFileSize and compares the result with getFileThresholdSize. Every getFileSize variant catches
 * its I/O errors, logs them and falls back to 0, so an unreadable or missing file counts as not
 * over any limit.
 */
package com.ralrobex.common.util;

import android.content.Context;
import android.net.Uri;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileSizeUtil {
    /**
     * Limits are in binary megabytes: 5 * 1024 * 1024 = 5,242,880 bytes, 2 MiB = 2,097,152 and 10
     * MiB = 10,485,760.
     */
    private static final long FILE_THRESHOLD_SIZE_VIDEO_PUBLISH = 5 * 1024 * 1024; //5M
    private static final long FILE_THRESHOLD_SIZE_GENGERL = 2 * 1024 * 1024; //2M
    private static final long FILE_MAX_SIZE = 10 * 1024 * 1024; //10M
    private static final String TAG = "FileSizeUtil";
    /**
     * Type codes passed to isOverSize to choose one of the three limits above.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_VIDEO_PUBLISH = 1;
    public static final int TYPE_MAX_SIZE = 2;

    /**
     * 获取文件指定文件的大小
     *
     * @return 字节 Byte
     */
    public static long getFileSize(String filePath) {
        // The size is read from the stream's FileChannel, which gives the full length on disk; a
        // missing path or a directory skips the read and leaves 0.
        FileChannel fc = null;
        long rSize = 0;
        try {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                rSize = fc.size();
            } else {
                Logger.e("getFileSize","file doesn't exist or is not a file");
            }
        } catch (FileNotFoundException e) {
            Logger.e("getFileSize", e.getMessage());
        } catch (IOException e) {
            Logger.e("getFileSize", e.getMessage());
        } finally {
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    Logger.e("getFileSize", e.getMessage());
                }
            }
        }
        return rSize;
    }


    /**
     * The comparison is strict, so a file of exactly the limit, e.g. 2,097,152 bytes with
     * TYPE_DEFAULT, is not over size.
     */
    public static boolean isOverSize(Context context,Uri uri, int fileType){
        long fileSize = getFileSize(context,uri);
        // For a 3,000,000-byte file, TYPE_DEFAULT gives true (over 2,097,152), while
        // TYPE_VIDEO_PUBLISH gives false (under 5,242,880).
        boolean result = fileSize > getFileThresholdSize(fileType);
        return result;
    }

    public static boolean isOverSize(String filePath, int fileType){
        long fileSize = getFileSize(filePath);
        boolean result = fileSize > getFileThresholdSize(fileType);
        return result;
    }

    public static boolean isOverSize(File file, int fileType){
        long fileSize = getFileSize(file);
        // Logs the measured size under this class's tag before the comparison.
        Logger.t(TAG).d("文件大小？="+fileSize);
        boolean result = fileSize > getFileThresholdSize(fileType);
        return result;
    }

    /**
     * 获取指定文件大小
     * @return
     */
    public static  long getFileSize(File file) {
        long size = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Uses the stream's available() count on a freshly opened stream as the byte size,
            // rather than a channel as in the path overload.
            size = fis.available();
            return size;
        } catch (Exception e) {
            Logger.e("getFileSizeException", e.toString());
            // Any exception, including a missing file, returns 0 after logging.
            return 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.e("getFileSizeException", e.toString());
                }
            }
        }
    }

    /**
     * 获取文件大小
     * @param context
     * @param uri
     * @return 以字节为单位的文件
     */
    public static long getFileSize(Context context,Uri uri){
        long size=0;
        // try-with-resources closes the content stream after the read; an open or read failure
        // only prints the stack trace and keeps size at 0.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            size= inputStream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Maps a type code to its byte limit; any code other than the three known ones falls back to
     * the 2 MiB general limit.
     */
    private static long getFileThresholdSize(int fileType){
        switch (fileType){
            case TYPE_DEFAULT:
                return FILE_THRESHOLD_SIZE_GENGERL;
            case TYPE_VIDEO_PUBLISH:
                return FILE_THRESHOLD_SIZE_VIDEO_PUBLISH;
            case TYPE_MAX_SIZE:
                return FILE_MAX_SIZE;
        }
        return  FILE_THRESHOLD_SIZE_GENGERL;
    }
}
