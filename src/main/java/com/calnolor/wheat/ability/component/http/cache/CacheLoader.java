/*
 * Reads one cache file on a pool thread and hands the decoded text to an ICacheLoadCallback. It
 * undoes CacheOperator's save steps in reverse: the file is read as UTF-8, then decompressed, then
 * decrypted if the request event asks for encrypted caching. Every failure, including a missing
 * file, reaches onLoadFailed with code 1, so exactly one callback method fires per run. Start it
 * with doLoad; the callback then runs on the worker thread, not the caller's.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.component.http.HttpRequestBaseEvent;
import com.calnolor.wheat.ability.encrypt.aes.AES128Encrypter;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CloseUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StrZipUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 缓存读取器
 * <p/>
 */
@NBSInstrumented
public class CacheLoader implements Runnable {
    /**
     * Handler object used by the instrumentation hooks that wrap run.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private File mFile;
    private HttpRequestBaseEvent mBaseEvent;
    private ICacheLoadCallback mCacheLoadCallback;

    /**
     * baseEvent must be non-null whenever the file exists, because run reads its encryption flag.
     */
    public CacheLoader(File file, HttpRequestBaseEvent baseEvent, ICacheLoadCallback loadCallback) {
        mFile = file;
        mBaseEvent = baseEvent;
        mCacheLoadCallback = loadCallback;
    }

    private String getCharset() {
        return "UTF-8";
    }

    /**
     * Returns at once; the file is read later on a pool thread.
     */
    public void doLoad() {
        ThreadPoolUtils.submit(this);
    }

    @Override
    public void run() {
        // Paired with sufRunMethod on both branches below, so each exit of run closes the
        // instrumentation bracket.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (mFile != null && mFile.exists()) {
            Logger.d("HttpCache", "doCacheLoading, read file");
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            try {
                fis = new FileInputStream(mFile);
                bis = new BufferedInputStream(fis);
                // toString closes bis itself once the whole file has been read.
                String reqData = toString(bis);
                // 开始解码
                reqData = StrZipUtil.uncompress(reqData);
                boolean isNeedEncCache = mBaseEvent.isNeedEncryptCache();
                Logger.d("HttpCache", "isNeedEncryptCache: " + isNeedEncCache);
                // Must match the flag used when the file was saved, or decryption receives the
                // wrong text.
                if (isNeedEncCache) {
                    reqData = AES128Encrypter.decrypt(reqData, CacheKeys.AES_KEY.getBytes());
                }
                mCacheLoadCallback.onLoaded(reqData);
            } catch (IOException e) {
                // Reports code 1 with the exception message, which may be null.
                mCacheLoadCallback.onLoadFailed(1, e.getMessage());
            } catch (Exception e) {
                // Also catches runtime errors, such as a null event or the
                // IllegalArgumentException from toString, and reports them the same way.
                mCacheLoadCallback.onLoadFailed(1, e.getMessage());
            } finally {
                CloseUtils.close(fis);
                CloseUtils.close(bis);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        } else {
            // A null or absent file reports code 1 with an empty message.
            mCacheLoadCallback.onLoadFailed(1, "");
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Reads in 1024-byte chunks into a growing buffer and decodes only at the end, so a multi-byte
     * UTF-8 character split across two chunks still decodes correctly. The stream passed in is
     * closed here.
     */
    protected String toString(final InputStream stream) throws IOException {
        if (stream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        String charset = getCharset();
        ByteArrayOutputStream content = null;
        byte[] buffer = new byte[1024];
        try {
            content = new ByteArrayOutputStream(4096);
            while (true) {
                int c = stream.read(buffer);
                if (c == -1) break;
                content.write(buffer, 0, c);
            }
            return content.toString(charset);
        } finally {
            CloseUtils.close(stream);
            CloseUtils.close(content);
        }
    }

}
