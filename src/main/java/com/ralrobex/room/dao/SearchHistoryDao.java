/*
 * Declares tb_search operations scoped by userId: adding, deleting, paging, first-row lookup and
 * counting.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrobex.room.entity.SearchHistoryModel;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    /**
     * Uses the default ABORT conflict strategy, so inserting a row whose key already exists
     * throws.
     */
    @Insert
    public void add(SearchHistoryModel searchHistoryModel);

    @Query("DELETE FROM tb_search WHERE id = :id ")
    public void deleteById(int id);

    @Query("DELETE FROM tb_search WHERE userId =:userId ")
    public void clearByUserId(String userId);


    /**
     * Pages newest-first by descending id: for example, limit 10 with offset 20 returns the 21st
     * to 30th most recent rows.
     */
    @Query("SELECT * FROM tb_search where userId =:userId ORDER BY id DESC limit :limit offset :offset ")
    public List<SearchHistoryModel> queryLimit(String userId, long limit, int offset);

    @Query("SELECT * FROM tb_search WHERE userId =:userId LIMIT 1")
    public SearchHistoryModel[] getFirstSearchHistory(String userId);

    @Query("SELECT COUNT(*) FROM tb_search WHERE userId =:userId")
    int getTotalCount(String userId);

}
