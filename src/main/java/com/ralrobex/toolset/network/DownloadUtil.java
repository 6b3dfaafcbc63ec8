/*
 * Downloads a URL asynchronously with one shared OkHttp client and saves the body in the app's
 * external cache directory, reporting progress, completion or failure through a listener. The file
 * name is the URL's last path segment. While bytes arrive, they go to a .temp sibling when the
 * name has an extension, and that file is renamed to the final name once the stream ends. Callers
 * get the instance through get(), which creates it on the first call.
 */
package com.ralrobex.toolset.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:封装OKHttp的get方法
 */
@NBSInstrumented
public class DownloadUtil {
    private static DownloadUtil instance;

    /**
     * Built once in the private constructor and reused for every download made through the shared
     * instance.
     */
    private final OkHttpClient client;

    private DownloadUtil() {
        client = NBSOkHttp3Instrumentation.init();
    }

    public static DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Returns null for an empty name, which download treats as a failure; otherwise it resolves
     * name against the application's external cache directory.
     */
    public static String getDownloadCachePath(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        final File file = new File(context.getApplicationContext().getExternalCacheDir(), name);
        return file.getAbsolutePath();
    }

    @NonNull
    public static String getNameFromUrl(String url) {
        String fileNmae = null;
        if (TextUtils.isEmpty(url)) {
            return fileNmae;
        }

        if (!url.contains("/")) {
            return fileNmae;
        }
        fileNmae = url.substring(url.lastIndexOf("/") + 1);
        return fileNmae;
    }

    /**
     * 下载文件
     *
     * @param url      请求的url
     * @param listener 下载的回调
     */
    public void download(Context context, final String url, final IDownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // OkHttp calls these callbacks on its own worker thread, so listener methods run off the
        // calling thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Responses outside the 2xx range are closed here because their body is never read
                // on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFailure();
                    return;
                }

                InputStream ins = null;
                FileOutputStream fos = null;

                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    long outFileNameLen = 0;
                    ins = response.body().byteStream();

                    long total = response.body().contentLength();
                    String filePath = getDownloadCachePath(context, getNameFromUrl(url));

                    if (TextUtils.isEmpty(filePath)) {
                        listener.onFailure();
                        return;
                    }
                    String tempName = "";
                    // The dot must come after the last separator, so only an extension in the file
                    // name counts. For example, ".../cache/app.apk" is written to
                    // ".../cache/app.temp", while ".../cache/app" is written directly.
                    if (filePath.lastIndexOf(".") > filePath.lastIndexOf(File.separator)) {
                        tempName = filePath.substring(0, filePath.lastIndexOf(".")) + ".temp";
                    }
                    File file = new File(TextUtils.isEmpty(tempName) ? filePath : tempName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = ins.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of contentLength received so far, reported after every chunk of
                        // up to 2048 bytes; for example, 1024 of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    fos.close();
                    // The final name appears only after a complete write; a failed rename reports
                    // failure and leaves the .temp file in place.
                    if (!TextUtils.isEmpty(tempName) && !file.renameTo(new File(filePath))) {
                        listener.onFailure();
                        return;
                    }
                    // 下载完成
                    listener.onDone();
                } catch (Exception e) {
                    listener.onFailure();
                } finally {
                    // Runs on every exit, including the early returns, so the body stream and file
                    // are closed; closing the already-closed file stream again has no effect.
                    try {
                        if (ins != null) {
                            ins.close();
                        }
                    } catch (IOException e) {

                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
