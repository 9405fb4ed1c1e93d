/*
 * Maps each cache key to a single SlotCache in a static map, so requests with the same key share
 * one slot.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

public class SlotCacheRegistry {
    private static final Map<String, SlotCache> cache = new HashMap<>();

    public static SlotCache getOrCreate(AdRequest config) {
        if (config == null) return null;
        String key = config.cacheKey;
        SlotCache owner = cache.get(key);
        // The first config seen for a key is kept, so a later request that differs only in the
        // collapsible flag gets the existing cache.
        if (owner == null) {
            owner = new SlotCache(config);
            cache.put(key, owner);
        }
        return owner;
    }
}
