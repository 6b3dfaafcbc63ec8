package com.ralrobex.component.comp.layoutmanager.control;

/**
 * Receives the raw state codes from CompPlayController; 3 means playing.
 */
public interface CompPlayStateCallback {
    /**
     * 状态变化回调
     * @param currentState 当前播放状态
     * @param objectId 内容id
     */
    void onStateChanged(int currentState, String objectId);
}
