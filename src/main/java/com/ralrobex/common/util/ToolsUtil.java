/*
 * Compresses photos for upload, divides doubles to two decimals, detects certain device models and
 * applies status bar styles from an enum. The single-file compressFile decodes a path, corrects
 * its rotation, scales it down and writes it back over the same file. The multi-file compressFile
 * chains that call one path at a time and gathers the results into a list the caller supplies.
 * luBanZip does similar work on a pool thread but writes a new file into app storage. Results and
 * errors go to listener callbacks rather than return values.
 */
package com.ralrobex.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.image.ILuBanZipListener;
import com.ralrobex.toolset.upload.FileZipUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import top.zibin.luban.OnCompressListener;

@NBSInstrumented
public class ToolsUtil {
    /**
     * Shop folder at the root of external storage; the single-file compressFile creates it with
     * mkdir, which makes only the last level.
     */
    public static final String STOREPATH = Environment.getExternalStorageDirectory()
        .getAbsolutePath() + File.separator + "shop";
    private static final String IMAGE_DIR = "people_daily_client";
    private static final String CROP_DIR = "crop_image";
    private static final float SCALE = 0.85f;
    private static final int CROP_IMG_SIZE = 1024;    //默认裁剪图片大小
    private static final int MAX_ORIGINAL_SIZE = 10;    //默认上传原图片最大值
    private static int maxNum = 6;

    private ToolsUtil() {

    }

    /**
     * Handles the paths one at a time, recursing from onSuccess on the remaining paths, so
     * fileStrings must hold at least one entry or get(0) throws. With paths a and b, a is
     * compressed, the list shrinks to [b] and files becomes [a]; the recursive call compresses b,
     * the list empties and onSuccess receives [a, b]. The first error reports through onError and
     * stops the chain, leaving the earlier results in files.
     */
    public static void compressFile(final Context context,
                                    final MultiFileListener multiFileListener,
                                    final List<File> files,
                                    final String... fileStrings) {
        final List<String> fileStringList = new ArrayList<>(Arrays.asList(fileStrings));
        compressFile(context, fileStringList.get(0), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Dropping the head before recursing is what moves the chain forward; without it
                // the same path would be compressed again and again.
                fileStringList.remove(0);
                files.add(file);
                if (fileStringList.size() == 0) {
                    multiFileListener.onSuccess(files);
                } else {
                    ToolsUtil.compressFile(context, multiFileListener, files, Arrays
                        .copyOf(fileStringList.toArray(), fileStringList.size(), String[].class));
                }
            }

            @Override
            public void onError(Throwable e) {
                multiFileListener.onError(e);
            }
        });
    }

    /**
     * createTempFile adds a unique part between the prefix and ".jpg", so two calls in the same
     * second still get different files in the app's external Pictures folder.
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;
    }

    /**
     * 两个Double数相除，提供（相对）精确的除法运算。结果保留2位小数，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divNum(double v1, double v2) {
        // Any zero operand returns 0 before dividing, so dividing by zero never throws. Example: 2
        // / 3 rounds half up to 0.67 and 1 / 3 to 0.33. A NaN or infinite input makes
        // BigDecimal.valueOf throw NumberFormatException, an IllegalArgumentException, so the
        // result stays 0.
        double result = 0;
        try {
            //防止有数值为零时相除所得结果而异常现象
            if (v1 == 0 || v2 == 0) {
                result = 0;
            } else {
                BigDecimal b1 = BigDecimal.valueOf(v1);
                BigDecimal b2 = BigDecimal.valueOf(v2);
                result = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /*****UPLOAD_START*******/
    public static boolean isStrangePhone() {
        // Matches Build.DEVICE without regard to case. The last two entries match only when
        // Build.MANUFACTURER also matches.
        if ("mx5".equalsIgnoreCase(Build.DEVICE)
            || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
            || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
            || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
            || "hermes".equalsIgnoreCase(Build.DEVICE)
            || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
            || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))) {
            return true;
        }
        return false;
    }

    /**
     * Only the missing-file check runs on the calling thread. Decoding, rotating, scaling and
     * writing run in a task submitted to ThreadPoolUtils, so onStart, onSuccess and onError arrive
     * on that task's thread. ignoreBy goes straight to FileZipUtils.compressScale.
     */
    public static void luBanZip(final Context context, final File photo, int ignoreBy, final ILuBanZipListener zipListener) {
        if (photo == null || !photo.exists()) {
            if (zipListener != null) {
                zipListener.onError("原始文件不存在");
            }
            return;
        }
        ThreadPoolUtils.submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket the task body; sufRunMethod sits after the
                // catch so it runs on both success and error.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    if (zipListener != null) {
                        zipListener.onStart();
                    }
                    String filePath = photo.getAbsolutePath();
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
                    int angle = FileZipUtils.readPictureDegree(filePath);
                    // Pixels are rotated only for a positive angle read from the file, so the
                    // saved JPEG no longer needs orientation metadata.
                    if (angle > 0) {
                        bitmap = FileZipUtils.rotateBitmap(bitmap, angle);
                    }
                    bitmap = FileZipUtils.compressScale(bitmap, ignoreBy);
                    File file = new File(context.getFilesDir() + File.separator + Environment.DIRECTORY_PICTURES);
                    // The name comes from the uptime in milliseconds, so each call writes a new
                    // file under the app's private files folder and leaves the original photo in
                    // place.
                    File outFile = new File(file, SystemClock.uptimeMillis() + ".jpg");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    if (zipListener != null) {
                        zipListener.onSuccess(outFile);
                    }
                    Logger.t("ToolsUtil").e("压缩图片~");
                } catch (Exception e) {
                    if (zipListener != null) {
                        zipListener.onError(e.getMessage());
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
    /*****UPLOAD_END*******/

    /**
     * 设置最大可选择数.
     */
    public static void setMaxNum(int num) {
        maxNum = num;
    }

    /**
     * A colour id of -1 on a full-screen style hides the status bar completely. Any other id keeps
     * the bar over the content. Night mode always turns off dark status bar labels in both the
     * full-screen and the normal branch.
     */
    public static void setStatusBarStyle(@NonNull StatusBarStyleEnum sbse, Activity activity) {
        if (sbse.isFullScreen()) {
            if (-1 == sbse.getColorId()) {
                //全面屏
                StatusBarCompat.fullScreenNoStatusBar(activity);
            } else {
                //沉浸式状态栏
                StatusBarCompat.fullScreenStatusBar(activity, 0, SpUtils.isNightMode() ? false : sbse.isLabelIsBlack());
            }
        } else {
            //常规
            StatusBarCompat.setStatusBar(activity, !SpUtils.isNightMode() && sbse.isLabelIsBlack() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 16, sbse.getColorId());
        }
    }

    /**
     * Runs on the calling thread and reports through the listener instead of throwing. On success
     * the compressed JPEG replaces the file at fileString, and onSuccess receives that same path.
     */
    public static void compressFile(Context context,
                                    String fileString,
                                    OnCompressListener onCompressListener) {
        File uploadFile = new File(fileString);
        StringBuilder resultBuilder = new StringBuilder();

        resultBuilder.append("file ").append(uploadFile.getPath()).append(" ").append(uploadFile.length());
        File tempPathFile = new File(ToolsUtil.STOREPATH);
        if (!tempPathFile.exists()) {
            tempPathFile.mkdir();
        }

        try {
            if (onCompressListener != null) {
                onCompressListener.onStart();
            }
            String filePath = fileString;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
            int angle = FileZipUtils.readPictureDegree(filePath);
            if (angle > 0) {
                bitmap = FileZipUtils.rotateBitmap(bitmap, angle);
            }
            // The limit 5 * 1024 = 5120 goes to FileZipUtils.compressScale.
            bitmap = FileZipUtils.compressScale(bitmap, 5L * 1024);

            // Writing to a sibling ".tmp" file first leaves the original untouched until the JPEG
            // has been written in full.
            File tempFile = new File(uploadFile.getPath() + ".tmp");
            boolean compressed;
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // If the encode or the rename fails, the temp file is removed and an IOException is
            // thrown, which the catch below turns into onError.
            if (!compressed || !tempFile.renameTo(uploadFile)) {
                tempFile.delete();
                throw new IOException("压缩图片失败");
            }
            if (onCompressListener != null) {
                onCompressListener.onSuccess(uploadFile);
            }
            Logger.t("ToolsUtil").e("压缩图片~");
        } catch (Exception e) {
            if (onCompressListener != null) {
                onCompressListener.onError(e);
            }
        }
    }

    /**
     * Callback for the multi-file compressFile: onSuccess gets every compressed file in input
     * order, and onError gets the first failure.
     */
    public interface MultiFileListener {
        void onSuccess(List<File> files);

        void onError(Throwable e);
    }
}
