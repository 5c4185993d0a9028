/*
 * Inherits both permission outcomes from CreatePermissionListener, so only the picking flag tells
 * the picks apart.
 */
package unnamed;

import com.tordenex.android.post.create.PostCreateActivity;

/** The profile image's permissions: the same outcome as the content image's. */
public class ProfilePermissionListener extends CreatePermissionListener {
    public ProfilePermissionListener(PostCreateActivity activity) {
        super(activity);
    }
}
