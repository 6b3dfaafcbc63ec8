/*
 * Declares the tb_mailmessage operations: replace-on-conflict inserts, clearing, setting isread by
 * keys, and reading all rows or rows with a given isread.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.MailMessageModel;

import java.util.List;

/**
 * 信件消息类
 */
@Dao
public interface MailMessageDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(MailMessageModel... mailMessages);

    @Query("DELETE FROM tb_mailmessage")
    void clear();

    /**
     * Changes every row with this keys, since the table has no user column.
     */
    @Query("UPDATE tb_mailmessage SET isread = :isread WHERE keys=:keys")
    void updateReadStateByKey(String keys, String isread);

    @Query("SELECT * FROM tb_mailmessage")
    List<MailMessageModel> queryAll();


    @Query("SELECT * FROM tb_mailmessage WHERE isread=:isread")
    List<MailMessageModel> queryReadList(String isread);

}
