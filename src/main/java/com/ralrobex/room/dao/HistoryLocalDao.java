/*
 * Declares the Room operations on the history table: adding a row, deleting rows by entity,
 * clearing the table, deleting rows by their keys value, and reading the first row, all rows or
 * the row count.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrobex.room.constant.RoomConstant;
import com.ralrobex.room.entity.HistoryLocalModel;

import java.util.List;

@Dao
public interface HistoryLocalDao {

    @Insert
    void add(HistoryLocalModel historyModel);

    @Delete
    void deleteHistorys(HistoryLocalModel... models);

    @Query("DELETE FROM " + RoomConstant.TB_HISTORY)
    void clear();

    @Query("DELETE FROM " + RoomConstant.TB_HISTORY + " WHERE keys=:keys")
    void delHistoryByKey(String keys);

    /**
     * LIMIT 1 without ORDER BY yields an empty array for an empty table, otherwise one row of
     * SQLite's choosing.
     */
    @Query("SELECT * FROM " + RoomConstant.TB_HISTORY + " LIMIT 1")
    HistoryLocalModel[] getFirstHistory();

    @Query("SELECT * FROM " + RoomConstant.TB_HISTORY)
    List<HistoryLocalModel> queryAll();

    @Query("SELECT COUNT(*) FROM " + RoomConstant.TB_HISTORY)
    int getTotalCount();

    String history_key = "key";

}
