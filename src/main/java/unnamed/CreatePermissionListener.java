/*
 * Answers the post editor's permission request through the editor held from construction.
 * ProfilePermissionListener inherits both callbacks unchanged, so content and profile picks differ
 * only in the editor's picking flag.
 */
package unnamed;

import com.tordenex.android.R;
import com.tordenex.android.post.create.PostCreateActivity;

/** Granted, the crop screen opens for request 203; denied, a message. */
public class CreatePermissionListener implements Permissions.Listener {
    private final PostCreateActivity activity;

    public CreatePermissionListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        CropHelper.start(activity);
    }

    @Override
    public void onDenied() {
        PostCreateActivity.showMessage(activity, R.string.permission_denied);
    }
}
