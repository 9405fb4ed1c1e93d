/*
 * InterstitialAd.load calls onRequestDone after caching the ready ad, and onRequestFailed when the
 * session reports a failed load.
 */
package app.interstitial;

public interface RequestListener {
    void onRequestDone();

    void onRequestFailed();
}
