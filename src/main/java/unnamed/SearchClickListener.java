/*
 * Shows the post editor's search through its static helper; CloseSearchClickListener restores the
 * default layout.
 */
package unnamed;

import android.view.View;

import com.tordenex.android.post.create.PostCreateActivity;

public class SearchClickListener implements View.OnClickListener {
    private final PostCreateActivity activity;

    public SearchClickListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostCreateActivity.showSearch(activity);
    }
}
