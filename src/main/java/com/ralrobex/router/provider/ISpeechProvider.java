/*
 * Speech recognition provider served through ARouter, declaring SDK setup from a token and
 * activity, start, stop and release calls, and a RouterCallBack setter.
 */
package com.ralrobex.router.provider;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralrobex.router.callback.RouterCallBack;

/**
 * @desc : 语音识别Provider
 */
public interface ISpeechProvider extends IProvider {

    boolean initSpeechSdk(String token, FragmentActivity fragmentActivity);

    void beginSpeech();

    void stopSpeech();

    void release();

    void setNuiResultCallBack(RouterCallBack callBack);
}
