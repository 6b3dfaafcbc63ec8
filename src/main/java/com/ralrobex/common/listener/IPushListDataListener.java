/*
 * Base callback for delivering a pushed message list; subclasses implement after, while
 * setSimpleMsg keeps an unread count and the last message in public fields.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public abstract class IPushListDataListener implements IVMCallback {

    /**
     * Overwrites both summary fields together; neither value is checked.
     */
    public  void setSimpleMsg(int unReadNums,String lastMsg) {
        this.unReadNums = unReadNums;
        this.lastMsg = lastMsg;
    }

    public int unReadNums;
    public String lastMsg;

    /**
     * 获取推送消息后的回调，返回消息内容
     *
     * @param data 推送消息列表
     */
    public abstract  void after( List<ContentBean> data);
}
