/*
 * Creates interstitial sessions through AdLoader, pairing the short-refresh group with 1 and the
 * long-refresh group with 180.
 */
package app.ads2;

import session.AdLoader;
import session.AppSession;

public class AdFactory {
    public static AppSession createInterstitial() {
        return AdLoader.create(AdConfig.getShortRefreshSpec(), 1);
    }

    public static AppSession createSwitchInterstitial() {
        return AdLoader.create(AdConfig.getLongRefreshSpec(), 180);
    }
}
