/*
 * Callback through which the corner ad fetcher reports either the parsed ad bean or an error
 * message.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.adv.CompAdBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IChannelCornerAdvListener extends IVMCallback {
    //角标广告数据请求成功
    void onCornersAdvSuccess(CompAdBean entity);

    //角标广告数据请求失败
    void onCornersAdvFailed(String message);
}
