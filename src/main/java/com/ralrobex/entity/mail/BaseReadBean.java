/*
 * Abstract base for message-center items: subclasses must supply getIdType and getMsg, while read
 * is a public field set directly.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public abstract class BaseReadBean extends BaseBean {

    /**
     * 用于判断被阅读事件在消息中心需要被阅读的位置，例如id类型为live，代表是直播
     */
    public abstract String getIdType();

    /**
     * 用于搜集消息中心需要阅读中心的信息
     */
    public abstract String getMsg();

    public String read;
    private String idType;
}
