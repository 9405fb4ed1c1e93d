/*
 * Lazily creates a single small-banner cache from whatever SmallBannerAdCache.defaultSpec holds at
 * the first getInstance call, and supplies new SmallBannerAdView instances to it.
 */
package app.ads2;

import ads.AdCache;
import ads.AdUnitGroup;

public class SmallBannerAdCache extends AdCache<SmallBannerAdView> {

    private static SmallBannerAdCache instance;
    public static AdUnitGroup defaultSpec = AdUnitGroup.EMPTY;

    public static SmallBannerAdCache getInstance() {
        // The first call builds the cache and every later call returns that same object, so later
        // changes to defaultSpec have no effect on it.
        if (instance == null) {
            instance = new SmallBannerAdCache();
        }
        return instance;
    }

    private SmallBannerAdCache() {
        super(SmallBannerAdCache.defaultSpec);
    }

    @Override
    protected SmallBannerAdView instantiateAd() {
        return new SmallBannerAdView();
    }
}
