/*
 * Worker thread that loads one image, from a URL string or a Uri, as a Bitmap through
 * PDGlideLoader. It saves the image as a JPEG in an ExampleNews folder under the pictures
 * directory and then makes it known to the gallery. run() ends by calling one callback method on
 * this worker thread: success when a bitmap was loaded and the saved file exists, failure
 * otherwise. saveImageToGallery sets mCurrentFile, and run() reads it afterwards.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.zenmero.en.base_module.manager.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadThread extends Thread {
    private String mUrl;
    private Uri mUri;
    /**
     * Picks the source in run(): true parses mUrl, false uses mUri.
     */
    private boolean isUrl;
    private ImageDownLoadCallBack mCallBack;
    private Context mContext;
    /**
     * Stays null if saving stops early, and run() reports that as a failure.
     */
    private File mCurrentFile;

    public ImageDownloadThread(Context context, String url, ImageDownLoadCallBack callBack) {
        mUrl = url;
        isUrl = true;
        mCallBack = callBack;
        mContext = context;
    }

    public ImageDownloadThread(Context context, Uri uri, ImageDownLoadCallBack callBack) {
        mUri = uri;
        isUrl = false;
        mCallBack = callBack;
        mContext = context;
    }


    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) PDGlideLoader.getBitmap(mContext, isUrl ? Uri.parse(mUrl) : mUri);
            if (bitmap != null) {
                saveImageToGallery(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The check sits in finally, so an exception while loading or saving still reports
            // failure.
            if (bitmap != null && mCurrentFile != null && mCurrentFile.exists()) {
                mCallBack.onDownLoadSuccess();
            } else {
                mCallBack.onDownLoadFailed();
            }
        }
    }

    private void saveImageToGallery(Bitmap bitmap) {
        //生成路径
        File root;
        // On Android 10 and above the folder comes from FileManager; older versions use the public
        // Pictures directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root = FileManager.getInstance().getExternalStandardFile(Environment.DIRECTORY_PICTURES);
        } else {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        }
        // With no root, no file is created and mCurrentFile stays null, so run() reports failure.
        if (root == null) {
            return;
        }
        File appDir = new File(root, "ExampleNews");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file is named after the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        mCurrentFile = new File(appDir, fileName);
        try {
            //创建文件
            mCurrentFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            // The bitmap is written at JPEG quality 100.
            fos = new FileOutputStream(mCurrentFile);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // On Android 10 and above the bitmap and file name are also passed to FileManager; older
        // versions send a media-scan broadcast for the written file instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            FileManager.getInstance().insertImage2System(bitmap,fileName,"Example News User Save");

        }else {
            //保存文件后，发送广播通知更新数据库
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentFile.getPath())
            )));
        }
    }


    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }

}
