/*
 * Room entity for the Post table: the public fields are the columns, which Room and
 * PostButtonClickListener write directly. Boxed Long and Boolean types let those columns hold null
 * when a post never set them.
 */
package unnamed;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One post of the feed, as the post editor writes it and the feed shows it.
 */
@Entity
public class Post {
    /**
     * The text key that findById, deleteById and update match; a new post gets a random UUID
     * string before insert.
     */
    @PrimaryKey
    @NonNull
    public String id;
    public String username;
    public String caption;
    public String imageUrl;
    public String profileImageUrl;
    /**
     * Filled from the editor's timeEt field.
     */
    public String infoText;
    public String location;
    /**
     * Parsed with Long.valueOf on every save, so a saved post always holds a whole number here.
     */
    public Long likeCount;
    public String likedBy;
    public Long commentCount;
    /**
     * Four fixed commenter and comment pairs, filled in order from the editor's four pairs of
     * fields.
     */
    public String firstCommenter;
    public String firstComment;
    public String secondCommenter;
    public String secondComment;
    public String thirdCommenter;
    public String thirdComment;
    public String fourthCommenter;
    public String fourthComment;
    /**
     * PostButtonClickListener never sets it, so a new post keeps null and an edited one keeps its
     * earlier value.
     */
    public Boolean liked;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getLocation() {
        return location;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public String getLikedBy() {
        return likedBy;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public String getFirstCommenter() {
        return firstCommenter;
    }

    public String getFirstComment() {
        return firstComment;
    }

    public String getSecondCommenter() {
        return secondCommenter;
    }

    public String getSecondComment() {
        return secondComment;
    }

    public String getThirdCommenter() {
        return thirdCommenter;
    }

    public String getThirdComment() {
        return thirdComment;
    }

    public String getFourthCommenter() {
        return fourthCommenter;
    }

    public String getFourthComment() {
        return fourthComment;
    }

    public Boolean getLiked() {
        return liked;
    }
}
