/*
 * Another follow button's listener, with its parent's onClick unchanged.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileFollowParentClickListener extends ProfileFollowClickListener {
    public ProfileFollowParentClickListener(ProfileActivity activity) {
        super(activity);
    }
}
