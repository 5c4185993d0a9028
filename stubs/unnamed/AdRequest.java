package unnamed;

import android.os.Bundle;

/** Stand-in for the ad network's request: it keeps the extras it is given and sends nothing. */
public class AdRequest {
    public final Bundle extras = new Bundle();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.extras.putBundle(adapter.getName(), extras);
            return this;
        }

        /**
         * Returns the builder's one request, so later adds still change it, while the SDK's
         * build() makes a new request each time.
         */
        public AdRequest build() {
            return request;
        }
    }
}
