/*
 * Leaves the post editor's search: its static helpers restore the default layout, then hide the
 * keyboard, undoing what SearchClickListener opens.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.post.create.PostCreateActivity;

public class CloseSearchClickListener implements View.OnClickListener {
    private final PostCreateActivity activity;

    public CloseSearchClickListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostCreateActivity.showDefaultLayout(activity);
        PostCreateActivity.hideKeyboard(activity);
    }
}
