package unnamed;

/** Stand-in for the ad network's banner type (AdView is one); no ad network can be had here. */
public interface AdBanner {
    void loadAd(AdRequest request);
}
