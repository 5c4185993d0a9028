/*
 * Opens ProfileCreateActivity through the parent's onClick, like ProfileOtherMoreClickListener.
 */
package unnamed;

import com.tordenex.android.profile.create.ProfileCreateActivity;
import com.tordenex.android.profile.ProfileActivity;

/** Opens the profile editor. */
public class ProfilePhotoClickListener extends ProfileMeMoreClickListener {
    public ProfilePhotoClickListener(ProfileActivity activity) {
        super(activity, ProfileCreateActivity.class);
    }
}
