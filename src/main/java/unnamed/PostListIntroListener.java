/*
 * Counts intro dismissals in AppPrefs: each onUserClicked reads introCounter, which defaults to 0,
 * and writes it back plus one, so the first call stores 1.
 */
package unnamed;

import android.content.Context;

/** The feed's intro hint: each dismissal advances the stored "introCounter" by one. */
public class PostListIntroListener implements IntroListener {
    public PostListIntroListener(Context context) {
    }

    @Override
    public void onUserClicked(String id) {
        AppPrefs.get().edit().putInt("introCounter", AppPrefs.get().getInt("introCounter", 0) + 1).apply();
    }
}
