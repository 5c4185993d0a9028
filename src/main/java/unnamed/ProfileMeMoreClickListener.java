/*
 * Starts the activity class fixed at construction with an explicit intent; subclasses only pass a
 * different class through the package-private constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tordenex.android.profile.ProfileActivity;
import com.tordenex.android.profile.create.ProfileCreateActivity;

/** Opens the profile editor; the profile's other buttons open their own screen the same way. */
public class ProfileMeMoreClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Class<?> screen;

    public ProfileMeMoreClickListener(ProfileActivity activity) {
        this(activity, ProfileCreateActivity.class);
    }

    ProfileMeMoreClickListener(Activity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, so the opened screen gets no data from the profile.
        activity.startActivity(new Intent(activity, screen));
    }
}
