/*
 * Writes the profile editor's fields into the activity's UserProfile and saves it with the DAO's
 * replacing insert; the counts are parsed first, so a bad one returns before any field changes.
 */
package unnamed;

import static unnamed.PostButtonClickListener.text;

import android.view.View;
import android.widget.Toast;

import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.profile.create.ProfileCreateActivity;

/**
 * Stores the editor's fields as the profile (a new one when there is none) and closes. A count
 * that is not a number shows count_error and stores nothing.
 */
public class ProfileSaveClickListener implements View.OnClickListener {
    private final ProfileCreateActivity activity;

    public ProfileSaveClickListener(ProfileCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Long postCount, followerCount, followingCount;
        try {
            // Long.valueOf takes only an optional sign and digits, so an empty field or "1,5k"
            // throws, and all three counts are dropped together.
            postCount = Long.valueOf(text(activity.postCountEt));
            followerCount = Long.valueOf(text(activity.followerCountEt));
            followingCount = Long.valueOf(text(activity.followingCountEt));
        } catch (NumberFormatException e) {
            Toast.makeText(activity, R.string.count_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.userProfile == null) {
            // Created on the first save and kept on the activity, so a second save in the same
            // editor writes the same object.
            activity.userProfile = new UserProfile();
        }
        UserProfile profile = activity.userProfile;
        profile.postCount = postCount;
        profile.followerCount = followerCount;
        profile.followingCount = followingCount;
        profile.userName = text(activity.userNameEt);
        profile.nameSurname = text(activity.nameSurnameEt);
        profile.description = text(activity.descEt);
        profile.followedBy = text(activity.followedByEt);
        // An unpicked photo is stored as an empty string rather than null.
        profile.photoUrl = activity.photoUri == null ? "" : activity.photoUri.toString();
        profile.myProfile = activity.myProfileSw.isChecked();
        profile.verified = activity.verifiedSw.isChecked();
        InstaDatabase.getInstance(activity).userProfileDao().save(profile);
        // Finishing only after the save keeps the editor open when a count fails.
        activity.finish();
    }
}
