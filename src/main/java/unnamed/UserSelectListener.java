/*
 * Invoked by UserSearchAdapter when a result row is tapped.
 */
package unnamed;

import com.tordenex.android.model.search.User;

/** Told which user was picked from the search results. */
public interface UserSelectListener {
    void onUserSelected(User user);
}
