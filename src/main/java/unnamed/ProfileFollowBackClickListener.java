/*
 * Steps the follow status exactly as its parent does; only the type differs.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileFollowBackClickListener extends ProfileFollowClickListener {
    public ProfileFollowBackClickListener(ProfileActivity activity) {
        super(activity);
    }
}
