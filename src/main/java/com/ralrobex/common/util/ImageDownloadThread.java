/*
 * A worker thread that loads a bitmap from a URL string or a Uri through MyFileUtils, saves it as
 * a JPEG in a Pictures/ExampleNews folder, and then tells the media store about it. The callback
 * is invoked once, from the finally block on this worker thread. Success requires both that the
 * bitmap loaded and that the saved file exists.
 */
package com.ralrobex.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.ralrobex.toolset.file.MyFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadThread extends Thread {
    private Uri mUri;

    private String mUrl;
    private boolean isUrl;
    private ImageDownLoadCallBack mCallBack;
    private Context mContext;
    /**
     * Set by saveImageToGallery and checked in run's finally block to decide between success and
     * failure.
     */
    private File mCurrentFile;

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }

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
        Bitmap bitmap=null;
        try {

            // A URL string is parsed into a Uri so both constructors share one loading path.
            bitmap = (Bitmap) MyFileUtils.getBitmap(mContext, isUrl ? Uri.parse(mUrl) : mUri);
            if (bitmap!=null) {
                saveImageToGallery(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // If no base directory is available, mCurrentFile stays null, and a failed compress
            // deletes the file, so both cases report failure.
            if(bitmap!=null && mCurrentFile != null && mCurrentFile.exists()) {
                mCallBack.onDownLoadSuccess();
            }else{
                mCallBack.onDownLoadFailed();
            }
        }
    }

    private void saveImageToGallery(Bitmap bitmap) {
        File appDir=null;
        // On Android 10 and later the app-specific external Pictures directory is used, and on
        // earlier versions the shared public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appDir=mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }else{
            appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        }
        if (appDir==null){
            return;
        }
        File file = new File(appDir, "ExampleNews");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named from uptime milliseconds, for example 123456789.jpg.
        String fileName = SystemClock.uptimeMillis() + ".jpg";
        mCurrentFile = new File(file, fileName);
        try {
            mCurrentFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCurrentFile);
            // Quality 100 is the highest JPEG quality setting. A false return is turned into an
            // IOException so that the partial file is deleted.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("Bitmap compress returned false");
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            mCurrentFile.delete();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later the file sits in the app-specific directory, so insertImage
            // adds a separate copy of the bitmap to the shared media store.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, fileName, "Example News User Save");
        }else{
            // Before Android 10 the file is already in the public folder, and this broadcast asks
            // the media scanner to index it.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentFile.getPath()))));
        }

    }

}
