/*
 * Opens the store listing of a package named at construction, trying the store app's market: URI
 * first and the web listing second; the public constructor fixes the package.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the store page of the promoted fake-story app. */
public class InstaFakeAdClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String packageName;

    public InstaFakeAdClickListener(Activity activity) {
        this(activity, "com.fakestory.android");
    }

    InstaFakeAdClickListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no app handles market: URIs, so the same id goes to
            // the web listing, which ACTION_VIEW hands to a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
