/*
 * Room data-access interface for the user_db table; Room generates its implementation, which reads
 * every row as a list or an array, reads rows by id, and inserts, deletes or updates the given
 * entities.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrobex.room.entity.UserEntity;

import java.util.List;

/**
 * The signed-in user's profile rows (table user_db).
 */
@Dao
public interface UserDao {

    @Query("SELECT * FROM user_db")
    List<UserEntity> getAll();

    @Query("SELECT * FROM user_db WHERE ids IN (:ids)")
    List<UserEntity> loadAllByIds(int[] ids);

    @Query("SELECT * FROM user_db")
    UserEntity[] loadAllUsers();

    @Insert
    void insertAll(UserEntity... userEntities);

    @Delete
    void delete(UserEntity user);

    @Update
    void updateUsers(UserEntity... userEntities);
}
