package com.ralrobex.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

//直播预约信息表
@Entity(tableName = "tb_mailbookinglive")
public class MailBookingliveModel {
    /**
     * Room assigns ids on insert when it is 0. Unlike tb_history, keys has no unique index here.
     */
    @PrimaryKey(autoGenerate = true)
    public int ids;
    public String keys;
    //用户id
    public String userId;
    public String values;
    //是否是新消息
    public String isread;
}
