/*
 * Gathers the settings for VR playback through chained setters on an instance from newInstance,
 * and the view wrapper reads them back in its setConfig. A non-empty file path wins over the URI,
 * and image mode is never set directly but derived from the MIME type flags.
 */
package com.aliyun.render;

import android.text.TextUtils;

import com.aliyun.player.AliPlayer;

import java.io.Serializable;

public class AliyunVRConfigBundle implements Serializable {

    private AliPlayer mAliPlayer;
    private String filePath = null;
    private String uri = null;
    private boolean imageModeEnabled = false;
    private int mimeType;

    private AliyunVRConfigBundle() {
    }

    /**
     * When filePath is null or empty the uri is returned instead, and that may itself be null.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        return uri;
    }

    /**
     * Image mode follows bit 4 alone: 5 gives 5 & 4 = 4, so it is enabled; 3 gives 3 & 4 = 0, so
     * it is disabled.
     */
    public AliyunVRConfigBundle setMimeType(int mimeType) {
        this.mimeType = mimeType;
        this.imageModeEnabled =
            (mimeType & 4) != 0;
        return this;
    }

    public static AliyunVRConfigBundle newInstance() {
        return new AliyunVRConfigBundle();
    }


    public AliPlayer getAliplayer() {
        return mAliPlayer;
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isImageModeEnabled() {
        return imageModeEnabled;
    }

    public AliyunVRConfigBundle setAliPlayer(AliPlayer aliPlayer) {
        this.mAliPlayer = aliPlayer;
        return this;
    }

    public AliyunVRConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AliyunVRConfigBundle setUri(String uri) {
        this.uri = uri;
        return this;
    }

}
