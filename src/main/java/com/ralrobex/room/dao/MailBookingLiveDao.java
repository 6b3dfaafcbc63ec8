/*
 * Declares Room operations on the mail live-booking table, mostly scoped by userId. They read a
 * user's rows, optionally filtered by the isread string, or one row by keys and userId. They
 * insert rows with replacement on conflict, update rows by entity, and set isread for a keys and
 * userId pair. They delete all rows, one user's rows, or rows with a given ids.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrobex.room.constant.RoomConstant;
import com.ralrobex.room.entity.MailBookingliveModel;

import java.util.List;

@Dao
public interface MailBookingLiveDao {
    @Query("SELECT * FROM "+ RoomConstant.TB_MAILBOOKINGLIVE+ " WHERE userId=:userId")
    List<MailBookingliveModel> queryAllByUserId(String userId);

    @Query("SELECT * FROM "+ RoomConstant.TB_MAILBOOKINGLIVE+ " WHERE isread=:isread AND userId=:userId")
    List<MailBookingliveModel> queryReadByUserId(String isread,String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(MailBookingliveModel... models);

    @Update
    void update(MailBookingliveModel... models);

    @Query("DELETE FROM "+ RoomConstant.TB_MAILBOOKINGLIVE)
    void clear();

    @Query("DELETE FROM "+RoomConstant.TB_MAILBOOKINGLIVE + " WHERE ids=:ids")
    void delete(int ids);

    /**
     * Returns a single model: with no match the result is null, and with several matches only one
     * is returned.
     */
    @Query("SELECT * FROM "+ RoomConstant.TB_MAILBOOKINGLIVE+ " WHERE keys=:keys And userId=:userId")
    MailBookingliveModel queryByKey(String keys,String userId);

    @Query("DELETE FROM "+RoomConstant.TB_MAILBOOKINGLIVE + " WHERE userId=:userId")
    void deleteByUserId(String userId);

    @Query("UPDATE "+RoomConstant.TB_MAILBOOKINGLIVE + " SET isread = :isread  WHERE keys=:keys And userId=:userId")
    void updateReadStateByKey(String isread,String keys,String userId);
}
