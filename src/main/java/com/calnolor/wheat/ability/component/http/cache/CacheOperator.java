/*
 * Saves one string to a cache file on a pool thread. The text is AES-encrypted when the flag is
 * set, then compressed, then written as UTF-8, which is the reverse of CacheLoader's read order.
 * No callback reports the outcome; failures are only logged. A null file makes run do nothing
 * apart from the instrumentation calls. Start it with doSave.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.encrypt.aes.AES128Encrypter;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CloseUtils;
import com.calnolor.wheat.ability.tools.FileUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StrZipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * 缓存控制器
 * <p/>
 */
@NBSInstrumented
public class CacheOperator implements Runnable {
    /**
     * Handler object used by the instrumentation hooks that wrap run.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private String mCacheData;
    private File mFile;
    private boolean mNeedEncryptCache;

    /**
     * needEncrypt decides whether this file must later be read with encryption enabled.
     */
    public CacheOperator(String cacheData, File file, boolean needEncrypt) {
        mCacheData = cacheData;
        mFile = file;
        mNeedEncryptCache = needEncrypt;
    }

    /**
     * Returns at once; the write happens later on a pool thread.
     */
    public void doSave() {
        ThreadPoolUtils.submit(this);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        PrintWriter out = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream outfis = null;
        try {
            if (mFile != null) {
                File parentPath = mFile.getParentFile();
                if (parentPath != null) {
                    // A failure to create the directory is only logged; opening the file then
                    // fails and is logged as an invalid file.
                    if (!parentPath.exists() && !parentPath.mkdirs()) {
                        Logger.w("HttpCache", "cache dir missing, and cant not creat!");
                    }
                }
                // 开始加密
                String cacheData = mCacheData;
                if (mNeedEncryptCache) {
                    cacheData = AES128Encrypter.encrypt(cacheData, CacheKeys.AES_KEY.getBytes());
                }
                // 开始压缩
                cacheData = StrZipUtil.compress(cacheData);
                // Opening the stream truncates any existing file, so the new data fully replaces
                // earlier contents.
                outfis = new FileOutputStream(FileUtils.getCanonicalPath(mFile));
                outputStreamWriter = new OutputStreamWriter(outfis, "UTF-8");
                out = new PrintWriter(outputStreamWriter);
                // PrintWriter does not throw on write errors; the text is flushed when the writer
                // is closed in finally.
                out.print(cacheData);
            }
        } catch (FileNotFoundException e) {
            Logger.e("HttpCache", "save cache error, file invalid!");
        } catch (UnsupportedEncodingException e) {
            Logger.e("HttpCache", "save cache error, UnsupportedEncodingException.", e);
        } catch (IOException e) {
            Logger.e("HttpCache", "save cache error, io exception");
        } finally {
            // Closes the outermost writer first so buffered text is flushed before the underlying
            // stream closes.
            CloseUtils.close(out);
            CloseUtils.close(outputStreamWriter);
            CloseUtils.close(outfis);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

}
