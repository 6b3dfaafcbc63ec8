/*
 * ARouter provider that runs startup tasks at three points, splash, main and private, each given a
 * Context.
 */
package com.ralrobex.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @desc : 启动任务统一调度
 */
public interface IStartTaskProvider extends IProvider {

    void startTaskInSplash(Context context);

    void startTaskInMain(Context context);

    void startPrivate(Context context);
}
