/*
 * Holds a search result's username and profile picture value; both are fixed at construction and
 * read through plain getters.
 */
package com.tordenex.android.model.search;

/** A user found by the post editor's search. */
public class User {
    private final String username;
    private final String profilePic;

    public User(String username, String profilePic) {
        this.username = username;
        this.profilePic = profilePic;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
