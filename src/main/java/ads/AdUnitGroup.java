/*
 * Resolves the ordered list of ad unit ids that the loaders try in turn. getIds first prefers a
 * parent group's ids, when the premium setting asks for them and they are non-empty. Next comes a
 * comma-separated value stored in preferences under the key, then the constructor defaults.
 * toQueue wraps the result in a fresh queue for one pass through the list.
 */
package ads;

import premium.PremiumManager;
import core.AppContextHolder;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class AdUnitGroup {
    public static final AdUnitGroup EMPTY = new AdUnitGroup("");

    private final String key;
    private final AdUnitGroup parent;
    private final String[] defaults;

    public AdUnitGroup(String key, String... defaults) {
        this.key = key;
        this.defaults = defaults;
        parent = null;
    }

    public static AdUnitGroup of(String defaultId) {
        return new AdUnitGroup("", defaultId);
    }

    public Queue<String> toQueue() {
        return new ArrayDeque<>(Arrays.asList(getIds()));
    }

    public String[] getIds() {
        if (PremiumManager.getInstance().useParentAdUnits()) {
            if (parent != null) {
                String[] ids = parent.getIds();
                if (ids.length > 0) {
                    return ids;
                }
            }
        }
        if (!key.isEmpty()) {
            // A comma-separated list stored under the key overrides the defaults
            String units = AppContextHolder.getPrefs().getString(key, null);
            if (units != null && !units.isEmpty()) {
                // For a stored "a,,b" this gives "a", "" and "b"; the loaders skip empty entries.
                return units.split(",");
            }
        }
        return defaults;
    }

    public String getKey() {
        return key;
    }
}
