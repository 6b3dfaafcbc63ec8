/*
 * Callback tracing a paged video player: page selection, playback start, first render and exit by
 * position, plus player info, errors, and share, collect and other button clicks.
 */
package com.ralrobex.module.player.listener;

import com.ralrobex.entity.response.NewsDetailBean;

public interface IPlayerTraceListener {
    void onPageSelected(int position);

    void onStartPlay(int position);

    void onRenderingStart(int position);

    void onExitPlay(int position);

    void onInfo(int type, long playerId, long errCode);

    void onPlayError(int code, String desc);

    void onShareBtnClick(int position, NewsDetailBean bean);

    void onCollectionBtnClick(String state, int position, NewsDetailBean bean);


    void onShareTypeClick(String shareType, int position, NewsDetailBean bean);

    void onOtherBtnClick(String errCode);
}
