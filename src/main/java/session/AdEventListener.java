/*
 * Only onAdReady must be implemented; the other callbacks default to doing nothing. AppSession
 * sends onAdFailedToLoad with an AdInfo whose adUnitId is null.
 */
package session;

/**
 * Hears what happens to a full-screen ad session: ready to show, opened, impression, closed, and
 * no ad after every id was tried.
 */
public interface AdEventListener {
    void onAdReady(AdInfo ad);

    default void onAdOpened(AdInfo ad) {
    }

    default void onAdClosed(AdInfo ad) {
    }

    default void onAdImpressed(AdInfo ad) {
    }

    default void onAdFailedToLoad(AdInfo ad) {
    }
}
