package com.fensatro.en.common;

/**
 * Callbacks for the share, font-size and favourite actions.
 */
public interface ShareListener {

    /**
     * 分享
     * @param share_media 分享平台
     */
    void share(boolean flag, int share_media);

    /**
     * 字体设置
     *
     */
    void font();

    /**
     * 收藏
     */
    void collect();
}
