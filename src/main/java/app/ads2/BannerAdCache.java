/*
 * Lazily creates a single banner cache, built from whatever BannerAdCache.defaultSpec holds at
 * that first call, and fills it with new BannerAdView instances.
 */
package app.ads2;

import ads.AdCache;
import ads.AdUnitGroup;

public class BannerAdCache extends AdCache<BannerAdView> {

    private static BannerAdCache instance;
    public static AdUnitGroup defaultSpec = AdUnitGroup.EMPTY;

    public static BannerAdCache getInstance() {
        if (instance == null) {
            instance = new BannerAdCache();
        }
        return instance;
    }

    private BannerAdCache() {
        super(BannerAdCache.defaultSpec);
    }

    @Override
    protected BannerAdView instantiateAd() {
        return new BannerAdView();
    }

    /**
     * Destroys the ad returned by getValidAd when there is one. When getValidAd returns null it
     * does nothing.
     */
    public void destroyBanner() {
        if (getValidAd() != null) {
            getValidAd().destroy();
        }
    }
}
