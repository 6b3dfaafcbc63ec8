package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

/**
 * A reading voice of the launch configuration; isPlaying marks the one whose trial plays now.
 */
public class VoiceBean extends BaseBean {
    public String voicer;
    public String voicerName;
    public String voicerHeader;
    public String voicerTrialUrl;
    public boolean isPlaying;
}
