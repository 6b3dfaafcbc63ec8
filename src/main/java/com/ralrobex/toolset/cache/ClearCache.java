/*
 * A Runnable holding the application context and an optional listener. run clears Glide's disk
 * cache, then deletes the contents of the internal and, if mounted, the external cache folder
 * depth first, and calls cleanOver after all deletions. Glide refuses clearDiskCache on the main
 * thread, so run belongs on a worker thread.
 */
package com.ralrobex.toolset.cache;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Empties the app's caches (image disk cache, internal and external cache folders) on the thread
 * that runs it, then tells the listener.
 */
public class ClearCache implements Runnable {

    private final Context context;
    private final CacheNotificationListener listener;

    public ClearCache(Context context, CacheNotificationListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
        if (listener != null) {
            listener.cleanOver();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder is emptied before its own delete, since File.delete fails on a
                // non-empty folder; the cache roots themselves are kept.
                deleteChildren(file);
            }
            // The result is ignored: a file that cannot be deleted stays, and cleanOver still
            // fires.
            file.delete();
        }
    }

    public interface CacheNotificationListener {
        void cleanOver();
    }
}
