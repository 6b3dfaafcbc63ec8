// Stand-in for the Alibaba NUI speech SDK's Constants (closed SDK): events, audio states and modes.
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel {LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE}

    public enum AudioState {STATE_OPEN, STATE_PAUSE, STATE_CLOSE}

    public enum VadMode {TYPE_P2T, TYPE_VAD, TYPE_KWS, TYPE_KWS_CONTINUOUS}

    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_TIMEOUT, EVENT_VAD_END, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT,
        EVENT_ASR_ERROR, EVENT_MIC_ERROR, EVENT_DIALOG_EX
    }

    public enum NuiVprEvent {
        VPR_EVENT_REGISTER_SUCCESS(0), VPR_EVENT_REGISTER_FAILED(1);

        private final int code;

        NuiVprEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
