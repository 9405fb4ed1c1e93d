/*
 * Lazily creates a single rectangle ad cache from whatever RectangleAdCache.defaultSpec holds at
 * the first getInstance call. It builds RectangleAdView instances and can destroy the currently
 * valid ad.
 */
package app.ads2;

import ads.AdCache;
import ads.AdUnitGroup;

public class RectangleAdCache extends AdCache<RectangleAdView> {

    private static RectangleAdCache instance;
    public static AdUnitGroup defaultSpec = AdUnitGroup.EMPTY;

    public static RectangleAdCache getInstance() {
        if (instance == null) {
            instance = new RectangleAdCache();
        }
        return instance;
    }

    private RectangleAdCache() {
        super(RectangleAdCache.defaultSpec);
    }

    @Override
    protected RectangleAdView instantiateAd() {
        return new RectangleAdView();
    }

    /**
     * Calls destroy on the ad from getValidAd only when one is returned. With no valid ad the call
     * is a no-op.
     */
    public void destroyBanner() {
        if (getValidAd() != null) {
            getValidAd().destroy();
        }
    }
}
