/*
 * Supplies InstaFakeAdClickListener with this promotion's fixed package id and the caller's
 * activity.
 */
package unnamed;

import android.app.Activity;

/** Opens the store page of the promoted story-viewer app. */
public class StoryViewerAdClickListener extends InstaFakeAdClickListener {
    public StoryViewerAdClickListener(Activity activity) {
        super(activity, "com.repoststory.android");
    }
}
