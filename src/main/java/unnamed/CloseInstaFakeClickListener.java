/*
 * Hides one view with View.GONE, so it stops taking layout space; the view is fetched once, when
 * the listener is built.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.post.create.PostCreateActivity;

/** Hides the fake-story promotion. */
public class CloseInstaFakeClickListener implements View.OnClickListener {
    private final View promotion;

    public CloseInstaFakeClickListener(PostCreateActivity activity) {
        this(PostCreateActivity.getAdsInstaFakeView(activity));
    }

    /**
     * Lets CloseStoryViewerClickListener hide a different view with the same onClick.
     */
    CloseInstaFakeClickListener(View promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        promotion.setVisibility(View.GONE);
    }
}
