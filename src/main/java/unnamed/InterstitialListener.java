/*
 * Shows the interstitial it was built with as soon as its load callback fires, so the ad appears
 * only once it has loaded.
 */
package unnamed;

import android.content.Context;

/** Shows the interstitial once it has loaded. */
public class InterstitialListener implements InterstitialAd.Listener {
    private final InterstitialAd ad;

    public InterstitialListener(Context context, InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded() {
        ad.show();
    }
}
