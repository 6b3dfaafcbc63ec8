/*
 * Appends tracking log lines passed in intents to a per-user file under the cache directory, and
 * uploads that file once it reaches the size limit. Each intent adds its tracklog extra to a
 * static queue. doWrite flushes the whole queue through TrackEventHelper and then clears it.
 * uploadFile sends the file, then a feedback request carrying the returned file URL, and deletes
 * the file when the server answers with code 0.
 */
package com.fensatro.en.service;

import android.app.IntentService;
import android.content.Intent;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.FeedbackRequestBean;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.TrackEventHelper;
import com.zenmero.en.base_module.manager.FileManager;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description: 被动写入埋点数据到本地文件中
 */
public class TrackingEventService extends IntentService {
    //待写入队列
    private static ArrayList<String> fileWriteQuene = new ArrayList<>();
    /**
     * Guards doWrite against re-entry and is reset after the loop; the queue is cleared whether or
     * not the write ran.
     */
    private boolean canWrite = true;
    private String TAG = TrackingEventService.class.getSimpleName();
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes, passed to saveToStorage and also used as the upload
     * threshold.
     */
    private long maxSize = 1024 * 1024 * 4;

    public TrackingEventService() {
        super(null);
    }

    public TrackingEventService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String content = intent.getStringExtra("tracklog");
        AppLog.d(TAG, "prepare to write " + content);
        // Identical content already waiting in the queue is dropped, so the same line is written
        // once per flush.
        if (!fileWriteQuene.contains(content)) {
            fileWriteQuene.add(content);
        }
        AppLog.d(TAG, "fileWriteQuene " + fileWriteQuene.toString());
        // The tracklog cache folder is created on demand before each flush.
        File cacheFile = FileManager.getInstance().getCacheChildFile("tracklog");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        doWrite(cacheFile);
    }

    //    1.加入队列 2.遍历队列 3.文件达到上限后上传
    private void doWrite(File file) {
        if (file == null) {
            return;
        }
        // One log file per user id, e.g. user 42 writes to 42.log, so switching users starts a
        // separate file.
        String fileName = UserInfo.getInstance().getUserId() + ".log";
        if (canWrite) {
            canWrite = false;
            for (String content : fileWriteQuene) { //遍历队列
                AppLog.d(TAG, "doWrite " + content);
                File onefile = TrackEventHelper.saveToStorage(file, fileName, content, maxSize);
                if (onefile != null && onefile.isFile() && onefile.exists()) {
                    AppLog.d(TAG, "file " + onefile.toString());
                    AppLog.d(TAG, "file.length() " + onefile.length());
                    AppLog.d(TAG, "file.getAbsolutePath() " + onefile.getAbsolutePath());
                    // The upload starts as soon as a write leaves the file at or above 4 MiB; the
                    // file stays on disk until the server confirms.
                    if (onefile != null && onefile.length() >= maxSize) {
                        uploadFile(onefile);
                    }
                }
            }
            canWrite = true;
        }
        fileWriteQuene.clear();
    }

    //上传文件
    private void uploadFile(File file) {
        FeedbackRequestBean.FeedbackBean feedbackBean = new FeedbackRequestBean.FeedbackBean();
        feedbackBean.setType(3);
        feedbackBean.setContent("Android日志文件上传");
        feedbackBean.setDeviceId(AppInfo.getInstance().getDeviceId());
        feedbackBean.setUserId(UserInfo.getInstance().getUserId());
        feedbackBean.setDeviceType(AppInfo.getInstance().getDeviceType());
        // Two requests run in sequence: the multipart upload, then a type 3 feedback record
        // pointing at the uploaded file's URL. Both pass through the token handler and the IO
        // schedulers.
        Flowable.just(new Object()).
                flatMap(bean -> RetrofitManager.builder().uploadFile("file", file))
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerIOIO())
                .flatMap(fileUploadResult -> {
                    AppLog.d(TAG, "fileUploadResult " + fileUploadResult.toString());
                    if (fileUploadResult != null) {
                        feedbackBean.setFileUrl(fileUploadResult.getData());
                        return RetrofitManager.builder().senFeedback(new FeedbackRequestBean(feedbackBean));
                    } else {
                        return Flowable.error(new RuntimeException("otherError"));
                    }
                })
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(responseBean -> {
                    AppLog.d(TAG, "responseBean " + responseBean.toString());
                    // Only code 0 deletes the local file; any other code or an error leaves it in
                    // place.
                    if (responseBean.getCode() == 0) {
                        if (file != null && file.isFile() && file.exists()) {
                            file.delete(); //清理已上传的文件
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    AppLog.e(TAG, "throwable " + throwable.getMessage());
                });
    }
}
