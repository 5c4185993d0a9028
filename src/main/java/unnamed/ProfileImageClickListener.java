/*
 * Sets the editor's picking flag to true before asking for the profile permissions, so the same
 * pick flow that ContentImageClickListener starts is marked as the profile image.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.post.create.PostCreateActivity;

/** Picks the post's profile image: asks for the permissions, then the crop screen opens. */
public class ProfileImageClickListener implements View.OnClickListener {
    private final PostCreateActivity activity;

    public ProfileImageClickListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostCreateActivity.setPickingProfile(activity, true);
        PostCreateActivity.requestProfilePermissions(activity);
    }
}
