/*
 * Finishes the profile screen with BackClickListener's onClick, adding nothing.
 */
package unnamed;

import com.tordenex.android.profile.ProfileActivity;

public class ProfileBackClickListener extends BackClickListener {
    public ProfileBackClickListener(ProfileActivity activity) {
        super(activity);
    }
}
