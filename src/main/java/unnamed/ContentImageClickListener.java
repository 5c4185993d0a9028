/*
 * Marks the coming pick as the content image by setting the editor's picking flag to false before
 * asking for the permissions; ProfileImageClickListener does the same with true.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.post.create.PostCreateActivity;

/** Picks the post's content image: asks for the permissions, then the crop screen opens. */
public class ContentImageClickListener implements View.OnClickListener {
    private final PostCreateActivity activity;

    public ContentImageClickListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostCreateActivity.setPickingProfile(activity, false);
        PostCreateActivity.requestCreatePermissions(activity);
    }
}
