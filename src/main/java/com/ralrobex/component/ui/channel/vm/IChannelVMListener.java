package com.ralrobex.component.ui.channel.vm;

/**
 * 功能描述 : 合并频道数据与顶部 nav 数据的回调接口
 */
public interface IChannelVMListener extends IChannelDataListener, IPageDataListener {
}
