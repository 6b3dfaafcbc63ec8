/*
 * Resolves the app's cache and file directories, preferring external app-specific storage and
 * falling back to internal storage when the external directory is null. It can also insert images
 * into the system gallery and copy content-URI data into the external files directory. The
 * singleton reads the Application from ApplicationRepository when it is first created, so
 * ApplicationRepository.install must run before first use.
 */
package com.zenmero.en.base_module.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * @description 一般文件统一管理
 */
public class FileManager {

    /**
     * Application context captured once at construction; it stays null if nothing was installed by
     * then.
     */
    private Context mContext;

    private static class SingletonHolder {
        public static final FileManager INSTANCE = new FileManager();
    }

    public static FileManager getInstance() {
        return FileManager.SingletonHolder.INSTANCE;
    }

    /**
     * Must be created after ApplicationRepository.install, since the context is read only here.
     */
    public FileManager() {
        //need init
        mContext = ApplicationRepository.application();

    }

    /**
     * 获取缓存目录
     */
    public File getCacheFile() {
        File file = null;
        file = getExternalCacheFile();
        // getExternalCacheDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        if (file == null) {
            file = getInteriorCacheFile();
        }
        return file;
    }

    /**
     * 获取储存目录
     */
    public File getStandardFile() {
        File file = null;
        // Null requests the root of the external files directory rather than a typed subfolder.
        file = getExternalStandardFile(null);
        if (file == null) {
            file = getInteriorStandardFile();
        }
        return file;
    }

    /**
     * 获取内部缓存目录file=/data/data/packagename/cache
     */
    public File getInteriorCacheFile() {
        return mContext.getCacheDir();
    }

    /**
     * 获取内部存储目录file=/data/data/packagename/files
     */
    public File getInteriorStandardFile() {
        return mContext.getFilesDir();
    }

    /**
     * 获取外部存储目录 file=/storage/sdcard/Android/data/packagename/cache
     */
    public File getExternalCacheFile() {
        return mContext.getExternalCacheDir();
    }


    /**
     * 获取外部存储目录 file=/storage/sdcard/Android/data/packagename/files
     *
     * @param type 子目录类型，可为null
     */
    public File getExternalStandardFile(String type) {
        return mContext.getExternalFilesDir(type);
    }


    /**
     * 获取一级缓存目录下的目录
     *
     * @param childDirName 一级目录名
     */
    public File getCacheChildFile(String childDirName) {
        // Builds the path only and does not create the directory, so callers must call mkdirs
        // before writing. Example: cache root .../cache with "img" gives .../cache/img.
        String path = getCacheFile().getPath();
        File file = new File(path + File.separator + childDirName);
        return file;
    }

    public void cleanAllUsageFile() {
    }

    public void cleanAppCache() {
    }

    public long getCacheFileSize() {
        long size = 0;
        return size;
    }

    public long getStandardFileSize() {
        long size = 0;
        return size;
    }

    public void safeDelete(File file) {

    }

    /**
     * 将图片保存到系统相册
     */
    public void insertImage2System(String file, String title, String description) {
        try {
            // A missing source file is printed and ignored, so the caller gets no signal whether
            // the image was saved.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file,
                    title,
                    description);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 将图片保存到系统相册
     */
    public void insertImage2System(Bitmap bitmap, String title, String description) {
        // Discards the returned URI, and unlike the path overload catches nothing.
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, title,
                description);
    }

    /**
     * Divides by 1024 until the value is below one of the next unit, then rounds half up to two
     * decimals. Example: 1536 gives kb 1.5 and mb under 1, so "1.50KB". Under 1024 bytes the raw
     * double is printed, so 512 gives "512.0Byte".
     */
    private static String formatSize(double size) {

        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            // Values of 1024 GB or more stay in TB however large they are.
            BigDecimal bigDecimal = new BigDecimal(tb);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }

    /**
     * 复制到应用存储目录，失败时返回null
     */
    public File copySystemFile2AppStorage(Uri fileUri, String newFileName) {

        File newFile = null;
        // When external storage is unavailable this is null, and the File constructor then treats
        // the name alone as the path.
        File file = getExternalStandardFile(null);
        newFile = new File(file, newFileName);

        // The output file is created or truncated before the input stream is opened, and both
        // close automatically when the block ends.
        try (FileOutputStream fileOutStr = new FileOutputStream(newFile);
             InputStream fileInputStream = ApplicationRepository.application().getContentResolver().openInputStream(fileUri)) {
            // Copies in 1 KB chunks, writing only the count actually read so the final partial
            // chunk is not padded.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fileInputStream.read(buffer)) != -1) {
                fileOutStr.write(buffer, 0, count);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On an IO failure null is returned, but the partly written file is left on disk.
            newFile = null;
        }

        return newFile;
    }


}
