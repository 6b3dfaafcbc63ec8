// Stand-in for the Alibaba NUI speech SDK's NativeNui recogniser (closed SDK, no registry serves it). It
// hears nothing: a dialog opens the audio, takes one frame from the app, and hands back as the final result
// the text set with setUtterance (as {"payload":{"result":...}}), then pauses the audio. With no utterance
// set nothing is recognised. The callbacks run on the thread that calls startDialog, as the SDK's do on its
// own thread.
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    private static volatile String utterance;
    private INativeNuiCallback callback;
    private String params;
    private boolean dialog;

    /** Sets the words the next dialogs "hear"; null or empty means silence. */
    public static void setUtterance(String text) {
        utterance = text;
    }

    public int initialize(INativeNuiCallback callback, String initParams, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return callback == null ? 240001 : 0;
    }

    public int setParams(String params) {
        this.params = params;
        return 0;
    }

    public int startDialog(Constants.VadMode mode, String dialogParams) {
        INativeNuiCallback cb = callback;
        if (cb == null) return 240002;
        dialog = true;
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        cb.onNuiNeedAudioData(new byte[640], 640);
        String text = utterance;
        if (text != null && !text.isEmpty()) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_VAD_START, 0, 0, null, null);
            AsrResult r = new AsrResult();
            r.finish = true;
            try {
                r.asrResult = new JSONObject().put("payload", new JSONObject().put("result", text)).toString();
            } catch (JSONException ignored) {
            }
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, r);
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_VAD_END, 0, 0, null, null);
        }
        stopDialog();
        return 0;
    }

    public int stopDialog() {
        if (dialog && callback != null) {
            dialog = false;
            callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        }
        return 0;
    }

    public int release() {
        if (callback != null) callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        callback = null;
        return 0;
    }
}
