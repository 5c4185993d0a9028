/*
 * The grid listener with zero columns, which hides the photo list.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileTagClickListener extends ProfileGridClickListener {
    public ProfileTagClickListener(ProfileActivity activity) {
        super(activity, 0);
    }
}
