/*
 * Callbacks announcing when channel playback starts and when it completes.
 */
package com.ralrobex.component.ui.channel.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IChannelPlayListener extends IVMCallback {
    void onPlayStart();

    void onPlayComplete();
}
