/*
 * Describes an app upgrade: prompt type, version, content text, download location, id, platform
 * and upgrade status, all public string fields without accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class UpdateBean  extends BaseBean {
    /**
     * 升级提示类型
     * */
    public  String promptsType ;
    /**
     * 当前版本
     * */
    public  String appVersion ;

    public  String content ;
    public  String downloadUrl ;
    public  String id ;
    public  String platform ;
    /**
     * 升级状态
     *  */
    public  String upgradeStatus;
}
