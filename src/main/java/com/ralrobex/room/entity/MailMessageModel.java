package com.ralrobex.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Same shape as tb_mailbookinglive but without userId. Duplicate keys are allowed.
 */
@Entity(tableName = "tb_mailmessage")
public class MailMessageModel {
    @PrimaryKey(autoGenerate = true)
    public int ids;
    public String keys;
    public String values;

    public String isread;
}
