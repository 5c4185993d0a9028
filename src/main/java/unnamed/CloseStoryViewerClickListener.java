/*
 * Passes the story-viewer view to the parent's constructor, so the same onClick hides it with
 * View.GONE.
 */
package unnamed;

import com.tordenex.android.post.create.PostCreateActivity;

/** Hides the story-viewer promotion. */
public class CloseStoryViewerClickListener extends CloseInstaFakeClickListener {
    public CloseStoryViewerClickListener(PostCreateActivity activity) {
        super(PostCreateActivity.getAdsStoryViewerView(activity));
    }
}
