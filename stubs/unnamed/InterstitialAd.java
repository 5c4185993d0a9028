package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network's full-screen ad, which can't be had here: with no network, a load
 * reports "loaded" to the listener on the main thread, and show() shows nothing.
 */
public class InterstitialAd {
    public interface Listener {
        void onAdLoaded();
    }

    private Listener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit ID is ignored, so a load works without one, while the SDK needs it set before
     * loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
    }
}
