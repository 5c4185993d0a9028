/*
 * Opens PostListActivity through the parent's onClick, which starts the class it was given.
 */
package unnamed;

import com.tordenex.android.post.list.PostListActivity;
import com.tordenex.android.profile.ProfileActivity;

/** The home button: the feed. */
public class ProfileMainButtonClickListener extends ProfileMeMoreClickListener {
    public ProfileMainButtonClickListener(ProfileActivity activity) {
        super(activity, PostListActivity.class);
    }
}
