/*
 * Opens PostCreateActivity through the parent's onClick with an intent that has no postId extra,
 * so a save there creates a new post.
 */
package unnamed;

import com.tordenex.android.post.create.PostCreateActivity;
import com.tordenex.android.profile.ProfileActivity;

/** The add button: the post editor. */
public class ProfileShareClickListener extends ProfileMeMoreClickListener {
    public ProfileShareClickListener(ProfileActivity activity) {
        super(activity, PostCreateActivity.class);
    }
}
