/*
 * Holds shared voice selection state: the voice entry list, a selected position starting at -1,
 * content and news ids, and a title, all reached through newInstances().
 */
package com.ralrobex.player.vodice;

import com.ralrobex.entity.launch.VoiceBean;

import java.util.ArrayList;
import java.util.List;

public class VoiceModel {
    private static VoiceModel instance ;
    /**
     * Returns one lazily created instance; the null check and creation run under the class lock,
     * so creation happens at most once.
     */
    public  static  VoiceModel newInstances(){
        synchronized (VoiceModel.class){
            if (instance == null){
                synchronized (VoiceModel.class){
                    instance = new VoiceModel();
                }
            }
        }
        return instance;
    }

    public List<VoiceBean> voiceNames = new ArrayList<>();
    public int selectPosition = -1;
    public String mContentId  = "";
    public String mNewsId;
    public String title = "";
}
