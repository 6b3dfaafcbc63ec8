package com.ralrobex.room.constant;

public class RoomConstant {

    //数据库表名
    public static final String TAB_NAME_USER = "user_db";//TB_USER
    public static final String TB_MAILBOOKINGLIVE = "tb_mailbookinglive";//MAIL 直播
    public static final String TB_MAILMESSAGE = "tb_mailmessage";//MAIL 消息

    //历史记录
    public static final String TB_HISTORY = "tb_history";
    //搜索历史
    public static final String TB_SEARCH = "tb_search";

}
