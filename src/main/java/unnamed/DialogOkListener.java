/*
 * Stores postCreate as true in AppPrefs, then dismisses the dialog it was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The info dialog's OK: it is not shown again. */
public class DialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogOkListener(Context context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // apply writes to disk in the background, but later reads see the new value at once.
        AppPrefs.get().edit().putBoolean("postCreate", true).apply();
        dialog.dismiss();
    }
}
