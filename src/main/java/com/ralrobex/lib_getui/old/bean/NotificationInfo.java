/*
 * Serializable notification title, content, big image source and pass-through data for the
 * image-loading tasks.
 */
package com.ralrobex.lib_getui.old.bean;

import java.io.Serializable;

public class NotificationInfo implements Serializable {

    public String title;  //标题
    public String content; //内容
    public String bigImg;
    public String data; //透传的数据
}
