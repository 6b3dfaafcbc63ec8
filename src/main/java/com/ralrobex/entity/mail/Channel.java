/*
 * Plain data holder whose fields are all public Strings, read and written directly; even times and
 * sort values stay as unparsed text.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public class Channel extends BaseBean {
    public String id;
    public String channelId;
    public String objectType;
    public String objectId;
    public String channelLevel;
    public String sortValue;
    public String position;
    public String positionType;
    public String publishTime;
    public String expireTime;
    public String onlineStatus;
}
