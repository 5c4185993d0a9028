/*
 * Switches the profile's photo list between layouts: the clicked icon becomes the selected one,
 * and the column count chosen at construction sets the grid or hides the list.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.tordenex.android.R;
import com.tordenex.android.profile.ProfileActivity;

/** Shows the photos in three columns; the list and tag icons show them one a row, or none. */
public class ProfileGridClickListener implements View.OnClickListener {
    private final ProfileActivity activity;
    private final int columns;

    public ProfileGridClickListener(ProfileActivity activity) {
        this(activity, 3);
    }

    ProfileGridClickListener(ProfileActivity activity, int columns) {
        this.activity = activity;
        this.columns = columns;
    }

    @Override
    public void onClick(View v) {
        // Compares against the clicked view, so whichever icon was tapped ends up the only one
        // selected.
        activity.grid.setSelected(v == activity.grid);
        activity.list.setSelected(v == activity.list);
        activity.tag.setSelected(v == activity.tag);
        activity.listRv.setVisibility(columns > 0 ? View.VISIBLE : View.GONE);
        if (columns > 0) {
            int spacing = activity.getResources().getDimensionPixelSize(R.dimen.spacing);
            activity.listRv.setLayoutManager(new GridLayoutManager(activity, columns));
            // Drops the previous spacing first, so decorations do not pile up on each click; one
            // must already be at index 0.
            activity.listRv.removeItemDecorationAt(0);
            activity.listRv.addItemDecoration(new GridSpacingItemDecoration(columns, spacing, true, 0));
        }
    }
}
