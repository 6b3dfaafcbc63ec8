/*
 * Runs a push-to-talk speech recognition session on the NativeNui SDK for one activity.
 * initSpeechSdk stores the activity, copies the SDK assets and initializes the engine. beginSpeech
 * asks for record-audio permission, then lazily creates a background HandlerThread and an
 * AudioRecord, shows the dialog and starts the SDK dialog on that thread. The SDK pulls microphone
 * PCM through onNuiNeedAudioData and reports audio state and recognition events through
 * iNativeNuiCallback. Parsed text goes as messages to a main-looper SpeechHandler that updates the
 * dialog views and can schedule ResultRunnable. Package-private fields are shared with those two
 * classes, and release clears them, so initSpeechSdk must run again before the next session.
 */
package com.ralrobex.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.router.callback.RouterCallBack;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.speech.dialog.VoiceSearchDialog;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

@Route(path = "/speech/SpeechCompServiceImpl")
public class SpeechCompServiceImpl implements ISpeechProvider, VoiceSearchDialog.OnDialogClickListener {
    /**
     * Gateway endpoint, passed to the SDK as the "url" init parameter.
     */
    private String                                serviceUrl     = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1";
    /**
     * Main-looper SpeechHandler; every view change goes through its 1000 (start), 1001 (text) and
     * 1002 (failure) messages.
     */
    private Handler                               uiHandler;
    /**
     * Handler on the background thread; null until the first granted beginSpeech and again after
     * release. It is package-private so SpeechHandler can post ResultRunnable on it.
     */
    Handler                                       processHandler;
    private HandlerThread                         processThread;
    private AudioRecord                           audioRecord;
    private NativeNui                             nativeNui      = new NativeNui();
    private boolean                               initialized    = false;
    VoiceSearchDialog                             searchDialog;
    private FragmentActivity                      activity;
    public static final int                       SAMPLE_RATE    = 16000;
    /**
     * Bytes in 20 ms of audio: 20 * 2 bytes * 1 channel * 16000 / 1000 = 640.
     */
    public static final int                       WAVE_FRAM_SIZE = 20 * 2 * 1 * SAMPLE_RATE / 1000; //20ms audio for 16k/16bit/mono.
    RouterCallBack                                resultCallBack;
    /**
     * Set by sendResultMessage whenever text is posted, and cleared by ResultRunnable and release.
     * While it is true, an SDK pause does not switch the dialog to the failure view.
     */
    boolean                                       pendingResult;
    /**
     * These dialog views are looked up once by initSearchViews and then reused across sessions
     * until release.
     */
    Group                                         failureGroup;
    TextView                                      toastStartView;
    TextView                                      contentView;
    private PAGView                               animationView;

    public SpeechCompServiceImpl() {
        // Built on the main looper, so SDK callbacks from any thread reach the views only through
        // messages.
        uiHandler = new SpeechHandler(this, Looper.getMainLooper());
    }

    /**
     * The SDK start call and the delayed result delivery run on this thread, not on the main
     * thread.
     */
    private void createProcessThread() {
        processThread = new HandlerThread("process_thread");
        processThread.start();
        processHandler = new Handler(processThread.getLooper());
    }

    /**
     * The debug directory name carries the uptime in milliseconds, so each initialization gets a
     * fresh folder such as debug_123456. Needs activity to be set.
     */
    private boolean initNuiSdk(String auth_code) {
        String modelFile  = CommonUtils.getModelPath(activity);
        String debugFile  = activity.getExternalCacheDir().getAbsolutePath() + "/debug_" + SystemClock.uptimeMillis();
        Utils.createDir(debugFile);
        boolean result = initializeNui(modelFile, debugFile, auth_code, iNativeNuiCallback);
        Logger.t("SpeechCompService").i("copy assets data done>>>" + result);
        return result;
    }

    /**
     * Returns true only when initialize returns 0. Recognition params are still applied when it
     * fails.
     */
    private boolean initializeNui(String modelFile, String debugFile, String accessToken, INativeNuiCallback iNativeNuiCallback) {
        String  genInitParams = buildInitParams(modelFile, debugFile, accessToken);
        int     ret_code = nativeNui.initialize(iNativeNuiCallback, genInitParams, Constants.LogLevel.LOG_LEVEL_DEBUG, true);
        if (ret_code == 0) {
            initialized = true;
        }
        nativeNui.setParams(buildNuiParams());
        return initialized;
    }

    /**
     * The SDK's audio state changes drive the AudioRecord lifecycle, and its recognition events
     * are turned into UI messages.
     */
    public INativeNuiCallback iNativeNuiCallback = new INativeNuiCallback() {
        @Override
        public void onNuiAudioStateChanged(Constants.AudioState state) {
            Logger.t("SpeechCompService").e("onNuiAudioStateChanged>>>>" + "audioState" + state);
            // Recording starts only when the SDK opens audio, so onNuiNeedAudioData reads from a
            // started recorder.
            if (state == Constants.AudioState.STATE_OPEN) {
                try {
                    audioRecord.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state == Constants.AudioState.STATE_CLOSE) {
                try {
                    audioRecord.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state == Constants.AudioState.STATE_PAUSE) {
                // A pause with no text posted yet stops the recorder and shows the failure view.
                // Once text has been posted, the pause is ignored so the shown result is not
                // replaced.
                if(!pendingResult){
                    Logger.t("ouyang").e("SPEAK_ERROR 录音错误>>>>"+"暂停了");
                    try {
                        audioRecord.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendWhatMessage(1002);
                }
            }
        }

        @Override
        public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {
            Logger.t("SpeechCompService").e("onNuiAudioRMSChanged>>>>" + nuiVprEvent.getCode());
        }

        @Override
        public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
            Logger.t("SpeechCompService").e("onNuiEventCallback>>>>" + nuiEvent);
            if (nuiEvent == Constants.NuiEvent.EVENT_VAD_START){
                Logger.t("SpeechCompService").e("onNuiVprEventCallback 检测到人声起点");
            }else if(nuiEvent == Constants.NuiEvent.EVENT_VAD_END){
                Logger.t("SpeechCompService").e("onNuiVprEventCallback 检测到人声尾点");
            }else if(nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT){
                Logger.t("SpeechCompService").e("onNuiVprEventCallback 语音识别中间结果"+asrResult.asrResult);
                // Partial and final results share one parser; the event type only decides whether
                // the session finishes.
                handleAsrResult(asrResult.asrResult, nuiEvent);
            }else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT){
                Logger.t("SpeechCompService").e("onNuiVprEventCallback 语音识别最终结果"+asrResult.asrResult);
                handleAsrResult(asrResult.asrResult, nuiEvent);
            }else if(nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR){
                Logger.t("SpeechCompService").e("onNuiVprEventCallback 根据错误码信息判断出错原因");
                // The toast is moved onto the UI thread because this callback is not bound to the
                // main looper.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastNightUtil.showShort("ERROR with " + resultCode);
                    }
                });
            }else if(nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR){
                Logger.t("ouyang").e("SPEAK_ERROR 录音错误>>>>"+"EVENT_MIC_ERROR");
            }
        }

        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            Logger.t("SpeechCompService").i("onNuiNeedAudioData>>>>" + len);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return -1;
            }
            return audioRecord.read(buffer, 0, len);
        }

        @Override
        public void onNuiAudioRMSChanged(float vol) {
            Logger.t("SpeechCompService").i("onNuiAudioRMSChanged vol " + vol);
        }
    };

    /**
     * 点击开始语音识别后，唤起弹窗
     **/
    private void startSpeechDialog() {
        // The dialog is created before message 1000 is handled; otherwise SpeechHandler finds
        // searchDialog null and skips the reset to the start prompt.
        showSearchDialog();
        //开始初始化
        sendWhatMessage(1000);
        // Relies on processHandler existing, which only beginSpeech guarantees; onClickRetry
        // reuses it as well. The SDK gets push-to-talk mode with an empty param object.
        processHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeNui != null) {
                    nativeNui.startDialog(Constants.VadMode.TYPE_P2T, buildDialogParams()); //P2T模式，别的参数选填。
                }
            }
        });
    }

    /**
     * Reads payload.result from the SDK JSON and ignores blank text. Text of 30 or more characters
     * is treated as final even on a partial event: a 30-character partial goes out with
     * loadingType 2 and ends the session. Any exception, including a missing object, is printed
     * and dropped.
     */
    private void handleAsrResult(String allResponse, Constants.NuiEvent nuiEvent){
        try {
            JSONObject jsonObject = JsonUtils.convertJsonToJsonObject(allResponse);
            JSONObject jsonObject1 = jsonObject.getJSONObject("payload");
            if(jsonObject1 != null){
                String result = jsonObject1.getString("result");
                if(StringUtils.isBlank(result)){
                    return;
                }
                if(result.length() >= 30){
                    sendResultMessage(1001, result,  2);
                    return;
                }
                if(nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT){
                    sendResultMessage(1001, result,  1);
                }else if(nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT){
                    sendResultMessage(1001, result,  2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pendingResult is set before the message is queued, so a pause callback arriving before the
     * handler runs still sees it. loadingType 1 only updates the text; 2 also schedules delivery.
     */
    private void sendResultMessage(int typeConst, String key, int loadingType) {
        pendingResult = true;
        Message msg = uiHandler.obtainMessage();
        msg.obj = key;
        msg.arg1 = loadingType;
        msg.what = typeConst;
        msg.sendToTarget();
    }

    private void sendWhatMessage(int typeConst) {
        Message msg = uiHandler.obtainMessage();
        msg.what = typeConst;
        msg.sendToTarget();
    }

    /**
     * Shows only for a live activity, and reuses one dialog instance across sessions.
     */
    private void showSearchDialog() {
        if (null != activity && !activity.isDestroyed() && !activity.isFinishing()) {
            if (null == searchDialog) {
                searchDialog = new VoiceSearchDialog(activity, this);
            }
            if (!searchDialog.isShowing()) {
                searchDialog.show();
            }
        }
    }

    private void stopNuiDialog() {
        if (null != searchDialog) {
            searchDialog.dismiss();
        }
        if (null != nativeNui) {
            nativeNui.stopDialog();
        }
    }

    /**
     * Returns false when no activity is set or the asset copy fails; otherwise it returns the SDK
     * init result.
     */
    private boolean copyAssetsAndInit(String accessKey) {
        if (activity == null) {
            return false;
        }
        if (CommonUtils.copyAssetsData(activity)) {
            Logger.t("SpeechCompService").i("copy assets data done");
            return initNuiSdk(accessKey);
        } else {
            Logger.t("SpeechCompService").i("copy assets failed");
            return false;
        }
    }

    /**
     * Nothing is put into the object, so the dialog params are always the empty JSON object.
     */
    private String buildDialogParams() {
        String  params  = "";
        JSONObject dialog_param = new JSONObject();
        try {
            params = dialog_param.toString();
        } catch (JSONException e) {
            Logger.t("SpeechCompService").e("genDialogParams:" + e.getMessage());
        }
        Logger.t("SpeechCompService").i("dialog params: " + params);
        return params;
    }

    /**
     * Extends the object from Auth.getNetAliYunTicket with the endpoint, device id, model
     * workspace, debug path, 16000 sample rate and opus format. Returns an empty string when JSON
     * building throws.
     */
    private String buildInitParams(String modelPath, String debugPath, String accessKey) {
        String       params       = "";
        try {
            JSONObject parameters = Auth.getNetAliYunTicket(accessKey);
            parameters.put("url", serviceUrl);
            parameters.put("device_id", Utils.getDeviceId());
            parameters.put("workspace", modelPath);
            parameters.put("debug_path", debugPath);
            parameters.put("sample_rate", SAMPLE_RATE);
            parameters.put("format", "opus");

            params = parameters.toString();
        } catch (JSONException e) {
            Logger.t("SpeechCompService").e("genInitParams:" + e.getMessage());
        }
        Logger.t("SpeechCompService").i("InsideUserContext:" + params);
        return params;
    }

    /**
     * Turns on intermediate results and voice detection, with start and end silence limits of 6000
     * and 1000, and service_type 0.
     */
    private String buildNuiParams() {
        String params = "";
        try {
            JSONObject nlsConfig = new JSONObject();
            nlsConfig.put("enable_intermediate_result", true);
            nlsConfig.put("enable_voice_detection", true);
            nlsConfig.put("max_start_silence", 6000);
            nlsConfig.put("max_end_silence", 1000);

            JSONObject object = new JSONObject();
            object.put("nls_config", nlsConfig);
            object.put("service_type", 0);
            params = object.toString();
        } catch (JSONException e) {
            Logger.t("SpeechCompService").e("genParams:" + e.getMessage());
        }
        return params;
    }

    /**
     * Buffer is 640 * 4 = 2560 bytes, which is 80 ms at 16 kHz 16-bit mono (32000 bytes per
     * second). It is called only after permission is granted.
     */
    private void createAudioRecord() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                WAVE_FRAM_SIZE * 4);
    }

    /**
     * Requires searchDialog to be non-null. Each view is looked up only while its field is null,
     * and the animation asset is loaded once and set to loop.
     */
    void initSearchViews(){
        if(failureGroup == null){
            failureGroup = searchDialog.findViewById(R.id.Group_failure);
        }
        if(toastStartView == null){
            toastStartView = searchDialog.findViewById(R.id.tv_toast_start);
        }
        if(contentView == null){
            contentView = searchDialog.findViewById(R.id.tv_content);
        }
        if(animationView == null){
            animationView = searchDialog.findViewById(R.id.view_animation);
            PAGFile pagFile = PAGFile.Load(activity.getAssets(),"speech_search_animation_bmp.pag");
            animationView.setComposition(pagFile);
            //循环播放
            animationView.setRepeatCount(Integer.MAX_VALUE);
        }
    }

    /**
     * A denied permission does nothing. A granted one creates the thread and recorder only if they
     * are missing, then starts a session.
     */
    @Override
    public void beginSpeech() {
        PermissionsUtils.getRecordAudio(activity, "", new IPmsCallBack() {
            @Override
            public void granted() {
                //创建处理线程
                if (null == processThread) {
                    createProcessThread();
                }
                if (null == audioRecord) {
                    createAudioRecord();
                }
                startSpeechDialog();
            }

            @Override
            public void notGranted() {
            }
        });
    }

    /**
     * The activity kept here is used for assets, paths, the dialog and UI-thread toasts until
     * release.
     */
    @Override
    public boolean initSpeechSdk(String authCode, FragmentActivity activity) {
        this.activity = activity;
        return copyAssetsAndInit(authCode);
    }

    @Override
    public void stopSpeech() {
        stopNuiDialog();
    }

    @Override
    public void onClickCancel() {
        //点击关闭，结束语音识别
        stopSpeech();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Restarts without creating the thread or recorder, so it depends on an earlier beginSpeech.
     */
    @Override
    public void onClickRetry() {
        //重新开始语音识别
        startSpeechDialog();
    }

    /**
     * quitSafely discards messages not yet due, so a ResultRunnable still inside its 1000 ms delay
     * never runs. The SDK, recorder and view references are released or dropped.
     */
    @Override
    public void release() {
        if (null != nativeNui) {
            nativeNui.release();
        }
        if (null != searchDialog) {
            searchDialog = null;
        }
        if (null != audioRecord) {
            audioRecord.release();
            audioRecord = null;
        }
        initialized = false;
        if(processThread != null){
            processThread.quitSafely();
            processThread = null;
        }
        if(processHandler != null){
            processHandler = null;
        }
        if(activity != null){
            activity = null;
        }
        if(resultCallBack != null){
            resultCallBack = null;
        }
        pendingResult = false;
        if(failureGroup != null){
            failureGroup = null;
        }
        if(toastStartView != null){
            toastStartView = null;
        }
        if(contentView != null){
            contentView = null;
        }
        if(animationView != null){
            animationView = null;
        }
    }

    @Override
    public void setNuiResultCallBack(RouterCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }


    /**
     * The visibility check keeps a running animation from being restarted. Needs animationView
     * from initSearchViews.
     */
    public void showSpeechSearchLoading(){
        if(animationView.getVisibility() == View.VISIBLE){
            return;
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.play();
    }

    /**
     * Returns early if the animation is already hidden, so stop is called only on a visible view.
     */
    public void stopSpeechSearchLoading(){
        if(animationView.getVisibility() == View.GONE){
            return;
        }
        animationView.setVisibility(View.GONE);
        animationView.stop();
    }
}
