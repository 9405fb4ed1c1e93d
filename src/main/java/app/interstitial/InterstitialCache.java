/*
 * A single shared slot. InterstitialAd fills it when an ad is ready and empties it when that ad is
 * shown, and a later ready ad replaces an earlier one.
 */
package app.interstitial;

/** Holds the interstitial that has loaded and waits to be shown. */
public class InterstitialCache {
    public static final InterstitialCache instance = new InterstitialCache();

    private InterstitialAd pending;

    public InterstitialAd getPending() {
        return pending;
    }

    /**
     * Package-private, so only the interstitial package changes the slot.
     */
    void setPending(InterstitialAd ad) {
        pending = ad;
    }
}
