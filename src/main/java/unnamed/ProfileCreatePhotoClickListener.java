/*
 * Hands the profile editor straight to CropHelper.start, with no permission request first, unlike
 * the post editor's image pick.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.profile.create.ProfileCreateActivity;

/** The profile photo: through the crop screen (request 203). */
public class ProfileCreatePhotoClickListener implements View.OnClickListener {
    private final ProfileCreateActivity activity;

    public ProfileCreatePhotoClickListener(ProfileCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CropHelper.start(activity);
    }
}
