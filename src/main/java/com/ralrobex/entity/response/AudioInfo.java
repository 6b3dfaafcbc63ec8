/*
 * Describes one audio track: its URL, voicer, duration, type and playback-speed settings. The
 * getters return stored values as they are, except getVoicer, which normalises the voicer string.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;

public class AudioInfo extends BaseBean {
    private String audioUrl;
    private String voicer;
    private int duration;
    private String defaultMultiple;
    private String openMultipleAdjustment;
    private String sourceType;
    /**
     * Primitive, like duration, so both read 0 until set.
     */
    private int type;

    public AudioInfo() {
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDefaultMultiple() {
        return defaultMultiple;
    }

    public int getDuration() {
        return duration;
    }

    public String getOpenMultipleAdjustment() {
        return openMultipleAdjustment;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns "" rather than null when voicer is null or empty. Otherwise it lower-cases with the
     * default locale, so "Female" comes back as "female" while the stored field keeps "Female".
     */
    public String getVoicer() {
        if (TextUtils.isEmpty(voicer)) {
            return "";
        }
        return voicer.toLowerCase();
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDefaultMultiple(String defaultMultiple) {
        this.defaultMultiple = defaultMultiple;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOpenMultipleAdjustment(String openMultipleAdjustment) {
        this.openMultipleAdjustment = openMultipleAdjustment;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoicer(String voicer) {
        this.voicer = voicer;
    }

    /**
     * Sets only the URL and voicer; duration and type stay 0 and the other strings stay null.
     */
    public AudioInfo(String audioUrl, String voicer) {
        this.audioUrl = audioUrl;
        this.voicer = voicer;
    }
}
