/*
 * Room interface over the UserProfile table: one profile is read by its key, and save writes it
 * back.
 */
package com.tordenex.android.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import unnamed.UserProfile;

@Dao
public interface UserProfileDao {
    /**
     * Returns null when no row has the key.
     */
    @Query("SELECT * FROM UserProfile WHERE `key` = :key")
    UserProfile getProfile(String key);

    /** Replaces the row stored under the profile's key. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(UserProfile profile);
}
