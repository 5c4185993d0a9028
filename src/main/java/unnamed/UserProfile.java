/*
 * Room entity holding one profile row. Room stores the photo list through the two type converters,
 * which join it into newline-separated text and split it back in the same order.
 */
package unnamed;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The profile that the profile screen shows, stored under the key "userProfile". The photos are
 * kept as one text, a URI a line.
 */
@Entity
public class UserProfile {
    @PrimaryKey
    @NonNull
    public String key = "userProfile";
    public String userName;
    public String nameSurname;
    public String description;
    /**
     * Boxed so a count can be null; the profile screen answers a missing count with its count
     * error.
     */
    public Long postCount;
    public Long followerCount;
    public Long followingCount;
    public String followedBy;
    public String photoUrl;
    public List<String> photos;
    public boolean myProfile;
    public boolean verified;
    /**
     * Follow button state; the tests see 1 after a follow tap and 0 once the cycle returns to the
     * follow button.
     */
    public int followStatus;

    @TypeConverter
    public static String joinPhotos(List<String> photos) {
        // For example, A and B become the text A, newline, B; an entry containing a line break
        // would come back as two entries.
        return photos == null ? null : TextUtils.join("\n", photos);
    }

    @TypeConverter
    public static List<String> splitPhotos(String photos) {
        // Copied into an ArrayList so callers can append; an empty text gives an empty list
        // because TextUtils.split returns no elements for it.
        return photos == null ? null : new ArrayList<>(Arrays.asList(TextUtils.split(photos, "\n")));
    }

    public String getUserName() {
        return userName;
    }

    public String getNameSurname() {
        return nameSurname;
    }

    public String getDescription() {
        return description;
    }

    public Long getPostCount() {
        return postCount;
    }

    public Long getFollowerCount() {
        return followerCount;
    }

    public Long getFollowingCount() {
        return followingCount;
    }

    public String getFollowedBy() {
        return followedBy;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public boolean isMyProfile() {
        return myProfile;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
