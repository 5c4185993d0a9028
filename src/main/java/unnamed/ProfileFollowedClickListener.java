/*
 * The followed button's listener; the status step is the parent's.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileFollowedClickListener extends ProfileFollowClickListener {
    public ProfileFollowedClickListener(ProfileActivity activity) {
        super(activity);
    }
}
