/*
 * Loads the default SharedPreferences into a static field in the application's onCreate, and get
 * returns that field; before onCreate has run, get returns null.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The application: it sets up the app's SharedPreferences before any screen is created. */
public class AppPrefs extends Application {
    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static SharedPreferences get() {
        return prefs;
    }
}
