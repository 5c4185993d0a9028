/*
 * Advances the shown profile's follow status, stores the profile and refreshes the buttons, in
 * that order, so the screen and the database agree.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.profile.ProfileActivity;

/** Moves the follow status on (0 follow, 1 followed, 2 follow back, then 0 again) and keeps it. */
public class ProfileFollowClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public ProfileFollowClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // From 2, (2 + 1) % 3 gives 0.
        activity.userProfile.followStatus = (activity.userProfile.getFollowStatus() + 1) % 3;
        InstaDatabase.getInstance(activity).userProfileDao().save(activity.userProfile);
        activity.updateFollowButtons();
    }
}
