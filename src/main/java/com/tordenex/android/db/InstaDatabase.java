/*
 * Builds the Room database for the Post and UserProfile tables and hands out its DAOs; getInstance
 * keeps one built database in static fields, so all screens share it.
 */
package com.tordenex.android.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import unnamed.Post;
import unnamed.UserProfile;

/**
 * The app's posts and profile. Queries run on the calling thread, as the screens call them.
 */
@Database(entities = {Post.class, UserProfile.class}, version = 1, exportSchema = false)
@TypeConverters(UserProfile.class)
public abstract class InstaDatabase extends RoomDatabase {
    private static InstaDatabase instance;
    private static Context owner;

    /** One instance for each running application. */
    public static synchronized InstaDatabase getInstance(Context context) {
        // Screens pass themselves, but all activities of one app share one application context, so
        // after the first build this check gives them the same database.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = Room.databaseBuilder(owner, InstaDatabase.class, "insta.db").allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract PostDao postDao();

    public abstract UserProfileDao userProfileDao();
}
