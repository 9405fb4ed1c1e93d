/*
 * Its only method is empty, so calling it on each config load does nothing.
 */
package app.util;

public class ConfigApplier {

    /**
     * Called when a new remote JSON config is loaded. Everything it configures reads it through
     * Analytics.getConfig() when used, so there is nothing to push.
     */
    public static void apply() {
    }
}
