/*
 * Carries what a banner slot needs to load: the unit group that supplies ad unit ids, the
 * collapsible flag, an optional fixed size, and a key for sharing cached slots.
 */
package app.ads;

import ads.AdUnitGroup;
import com.google.android.gms.ads.AdSize;

public class AdRequest {

    final boolean collapsible;
    final AdUnitGroup source;
    final String cacheKey;
    final AdSize adSize;

    protected AdRequest(AdUnitGroup source, String cacheKey, boolean collapsible, AdSize adSize) {
        this.source = source;
        this.cacheKey = cacheKey;
        this.collapsible = collapsible;
        this.adSize = adSize;
    }

    public static AdRequest create(AdUnitGroup source, boolean collapsible) {
        // The key depends only on the group key, so "home" becomes "B_home"; the size is left
        // null, so BannerSlot falls back to AdSizes.
        return new AdRequest(source, "B_" + source.getKey(), collapsible, null);
    }
}
