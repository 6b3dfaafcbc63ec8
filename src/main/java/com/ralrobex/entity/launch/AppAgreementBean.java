/*
 * Describes one app agreement entry: link, client platform, name, system, description, version id,
 * type and version code. Every field is a public string with no accessors, so callers use them
 * directly, and versionCode is text, not a number.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

public class AppAgreementBean extends BaseBean {
    /**
     * 地址
     */
    public String linkUrl;
    /**
     * 客户端类型
     */
    public String plat;
    /**
     * 名称
     */
    public String name;
    /**
     * 系统类型，比如：Android
     */
    public String system;
    /**
     * 协议内容描述
     */
    public String description;
    /**
     * Id
     */
    public String versionId;
    /**
     * 类型
     */
    public String type;

    /**
     * versionCode
     */
    public String versionCode;
}
