/*
 * Starts PhotoPicker for a result with request code 233, so the choice comes back to the profile
 * editor's onActivityResult under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tordenex.android.profile.create.ProfileCreateActivity;

/** The profile's photos: through the photo picker (request 233). */
public class ProfileAddPhotosClickListener implements View.OnClickListener {
    private final ProfileCreateActivity activity;

    public ProfileAddPhotosClickListener(ProfileCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, PhotoPicker.class), 233);
    }
}
