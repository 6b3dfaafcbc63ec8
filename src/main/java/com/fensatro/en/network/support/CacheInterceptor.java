/*
 * OkHttp interceptor that copies 200 responses for the paths in UrlCache.CACHE_ARRAY into a
 * DiskLruCache keyed by the MD5 of the path. The body is fully buffered and a clone of that buffer
 * is written, so the caller still gets the response with its bytes unread. The cache is opened and
 * closed for each write under a class-wide lock, and any caching error is swallowed.
 */
package com.fensatro.en.network.support;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.network.UrlCache;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * Description: 预缓存数据缓存的Interceptor
 */
public class CacheInterceptor implements Interceptor {

    Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the encoded path is compared, so requests that differ only in their query string
        // share one cache entry.
        String url = request.url().encodedPath();
        Response response = chain.proceed(request);

        if (response.code() == 200) {
            for (String cacheUrl : UrlCache.CACHE_ARRAY) {
                if (url.equals(cacheUrl)) {
                    // Locking on the class serializes writes across all instances, since each
                    // write opens the same cache directory.
                    synchronized (CacheInterceptor.class) {
                    DiskLruCache diskLruCache = null;
                    DiskLruCache.Editor editor = null;
                    try {
                        File cacheFile = FileManager.getInstance().getCacheFile();
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs();
                        }
                        // The app version code is the cache version, so entries written by another
                        // app version are discarded. The size limit is 100 MiB, with one value per
                        // key.
                        diskLruCache = DiskLruCache.open(cacheFile, AppInfo.getInstance().getVersionCode(), 1, 1024 * 1024 * 100);
                        // edit returns null while the same entry is already being edited; the
                        // resulting NullPointerException is caught below and caching is skipped.
                        editor = diskLruCache.edit(MD5Util.getMd5(url));

                        ResponseBody body = response.body();
                        BufferedSource source = body.source();
                        source.request(Long.MAX_VALUE); // buffer the entire body
                        // clone() copies the buffered bytes, leaving the original buffer intact
                        // for the downstream reader.
                        InputStream in1 = source.buffer().clone().inputStream();

                        boolean success = cache2Disk(editor.newOutputStream(0), in1);

                        if (success) {
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                    } catch (Exception e) {
                        // 缓存失败不影响正常返回
                    } finally {
                        if (diskLruCache != null) {
                            try {
                                diskLruCache.flush();
                            } catch (IOException e) {
                            }
                            try {
                                diskLruCache.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    }
                    // Stops after the first matching path, so a response is written to the cache
                    // at most once.
                    break;
                }
            }
        }
        return response;
    }

    /**
     * Copies byte by byte through 8 KiB buffers and returns true only if the copy finishes,
     * closing both streams either way.
     */
    private boolean cache2Disk(OutputStream cacheFile, InputStream in1) {
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            out = new BufferedOutputStream(cacheFile, 8 * 1024);
            in = new BufferedInputStream(in1, 8 * 1024);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (IOException e) {
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }
}
