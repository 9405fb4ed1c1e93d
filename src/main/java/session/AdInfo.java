/*
 * Only the session package can build one; a null adUnitId means that no id loaded.
 */
package session;

/**
 * The ad a session reports on: the ad unit id it was loaded from.
 */
public final class AdInfo {
    public final String adUnitId;

    AdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
