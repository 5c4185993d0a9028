/*
 * Passes ProfileCreateActivity to the parent, the same class its public constructor already uses.
 */
package unnamed;

import com.tordenex.android.profile.create.ProfileCreateActivity;
import com.tordenex.android.profile.ProfileActivity;

/** Opens the profile editor. */
public class ProfileOtherMoreClickListener extends ProfileMeMoreClickListener {
    public ProfileOtherMoreClickListener(ProfileActivity activity) {
        super(activity, ProfileCreateActivity.class);
    }
}
