/*
 * A single mutable static field that stays EMPTY until some caller assigns it.
 */
package placement;

import ads.AdUnitGroup;

/** The ad units of the app's placement, set when the ad specs are registered. */
public class PlacementConfig {
    public static AdUnitGroup adUnits = AdUnitGroup.EMPTY;
}
