/*
 * Room interface over the Post table, keyed by the text id that PostButtonClickListener assigns:
 * lookups and deletes go by id, while insert and update take a whole Post.
 */
package com.tordenex.android.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import unnamed.Post;

@Dao
public interface PostDao {
    /** Oldest first: the order in which the posts were stored. */
    @Query("SELECT * FROM Post ORDER BY rowid")
    List<Post> getAll();

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM Post WHERE id = :id")
    Post findById(String id);

    @Query("DELETE FROM Post WHERE id = :id")
    void deleteById(String id);

    @Insert
    void insert(Post post);

    @Update
    void update(Post post);
}
