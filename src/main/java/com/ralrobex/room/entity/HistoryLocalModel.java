package com.ralrobex.room.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A second row with an equal keys value violates this unique index; whether that fails or replaces
 * the row depends on the DAO's conflict strategy.
 */
@Entity(indices = {@Index(value = "keys", unique = true)}, tableName = "tb_history")
public class HistoryLocalModel {
    // With autoGenerate, an id of 0 on insert lets SQLite assign the next rowid.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String keys;
    private String contentId;
    private String contentType;
    private String value;

    // Column added by WDDatabase's version 1 to 2 migration; rows carried over from version 1 read
    // back as null.
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    @Override
    public String toString() {
        // Prints the keys field under the label key and leaves out time.
        return "HistoryLocalModel{" +
                "id=" + id +
                ", key='" + keys + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
