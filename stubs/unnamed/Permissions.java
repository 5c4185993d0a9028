package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Stand-in for a permission library that is not served: request() checks the permissions with the
 * platform. All granted, the listener hears so; else the platform is asked for them and the
 * listener hears that they are denied.
 */
public class Permissions {
    public interface Listener {
        void onGranted();

        void onDenied();
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder implements PermissionRequest {
        private final Activity activity;
        private Listener listener;
        private String[] permissions = {};

        Builder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void setRationale(String rationale) {
        }

        @Override
        public void setPermissions(String... permissions) {
            this.permissions = permissions;
        }

        public void request() {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, 1);
                    listener.onDenied();
                    return;
                }
            }
            listener.onGranted();
        }
    }
}
