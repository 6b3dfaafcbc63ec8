/*
 * Router-registered implementation of IStartTaskProvider, reachable under
 * "/start/StartTaskProviderImpl". Of its entry points only startPrivate does any work, and it
 * hands that work to StartTaskConfig.
 */
package com.fensatro.en.taskmanager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.router.provider.IStartTaskProvider;

/**
 * description:  对外提供启动线程组的实现
 */
@Route(path = "/start/StartTaskProviderImpl")
public class StartTaskProviderImpl implements IStartTaskProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startTaskInSplash(Context context) {
    }


    @Override
    public void startTaskInMain(Context context) {

    }

    @Override
    public void startPrivate(Context context) {
        // A new StartTaskConfig is built on each call, so no state is kept between calls.
        StartTaskConfig config = new StartTaskConfig(context);
        config.startPrivate();
    }
}
