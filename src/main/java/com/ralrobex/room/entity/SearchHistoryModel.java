/*
 * Room entity for the tb_search table: one row per saved search word, tagged with the id of the
 * user it belongs to, built by Room through the empty constructor and the public fields.
 */
package com.ralrobex.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One search keyword of a user (table tb_search).
 */
@Entity(tableName = "tb_search")
public class SearchHistoryModel {

    /**
     * With autoGenerate, Room treats 0 as unset and assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String userId;

    public String name;

    public SearchHistoryModel() {
    }

    @Ignore
    public SearchHistoryModel(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
