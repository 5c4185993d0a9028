/*
 * The grid listener with one column, so there is one photo in each row.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileListClickListener extends ProfileGridClickListener {
    public ProfileListClickListener(ProfileActivity activity) {
        super(activity, 1);
    }
}
