/*
 * Lazily creates a single native ad cache from whatever NativeAdCache.defaultSpec holds at the
 * first getInstance call, and supplies new NativeAdView instances to it.
 */
package app.ads2;

import ads.AdCache;
import ads.AdUnitGroup;

public class NativeAdCache extends AdCache<NativeAdView> {

    private static NativeAdCache instance;
    public static AdUnitGroup defaultSpec = AdUnitGroup.EMPTY;

    public static NativeAdCache getInstance() {
        // Once created, the instance is reused, so later changes to defaultSpec have no effect on
        // it.
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    private NativeAdCache() {
        super(NativeAdCache.defaultSpec);
    }

    @Override
    protected NativeAdView instantiateAd() {
        return new NativeAdView();
    }
}
