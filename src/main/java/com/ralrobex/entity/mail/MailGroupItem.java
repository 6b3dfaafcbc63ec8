/*
 * Serializable record of public fields with no methods; icon and unReadNums are ints defaulting to
 * 0, and the constants are Strings, so matching them needs equals.
 */
package com.ralrobex.entity.mail;

import java.io.Serializable;

/**
 * 消息中心模块实体
 */
public class MailGroupItem implements Serializable {

    public static final String SAVEDLIVE = "1";
    public static final String PUSHNEWS = "2";
    public static final String SUBSCRIPTIONS = "3";

    public String title;

    public int icon;

    public String describe;

    public int unReadNums;

    public String type;


}
