/*
 * Serializable public video fields plus one derived layout check.
 */
package com.ralrobex.entity.mail;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 视频资讯
 * </pre>
 */
public class VideoInfo implements Serializable {

    public String videoUrl;
    public String videoDuration;
    public String firstFrameImageUri;
    /**
     * 视频横竖屏布局
     */
    public int videoLandScape;
    public int resolutionWidth;
    public int resolutionHeight;

    /**
     * True only when videoLandScape is 1 and height is below width: a flag of 1 with 1920x1080
     * gives true, while 1080x1920 or equal sides give false, and any other flag gives false.
     */
    public boolean isLandscape(){
       if (videoLandScape == 1){
           if (resolutionHeight < resolutionWidth){
               return true;
           }
       }
        return false;
    }

}
