/*
 * Opens NotificationActivity through the parent's onClick, with no extras in the intent.
 */
package unnamed;

import com.tordenex.android.post.list.NotificationActivity;
import com.tordenex.android.profile.ProfileActivity;

/** Opens the notifications, as the feed's button does. */
public class ProfileNotificationClickListener extends ProfileMeMoreClickListener {
    public ProfileNotificationClickListener(ProfileActivity activity) {
        super(activity, NotificationActivity.class);
    }
}
