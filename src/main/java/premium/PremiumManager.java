/*
 * A single eagerly built instance serves the remote-config getters, while isPro is static and
 * needs no instance. Each getter reads its source anew on every call, so nothing here caches a
 * value.
 */
package premium;

import app.util.Analytics;
import billing.BillingManager;

/**
 * Purchase state and the remote-config values tied to it: whether the user bought Pro comes from
 * billing; the premium cohort, the splash wait and the ad settings come from the remote config.
 */
public class PremiumManager {

    private static final PremiumManager instance = new PremiumManager();

    public static PremiumManager getInstance() {
        return instance;
    }

    // The user bought Pro.
    public static boolean isPro() {
        // The answer comes from BillingManager's purchase state, not from the remote config.
        return BillingManager.getInstance().isPurchased();
    }

    // Remote cohort flag; it only adds a second copy of analytics events.
    public boolean isPremium() {
        return Analytics.getRemoteBoolean("premium_user");
    }

    public long getSplashTimeout() {
        // The second argument is the fallback; when there is no splash_timeout value, this returns
        // 3000.
        return Analytics.getConfig().optLong("splash_timeout", 3000L);
    }

    // Ad clicks allowed per day (10 when the remote config sets none); 0 or less turns the cap off.
    public int getDailyImpressionLimit() {
        return Analytics.getConfig().optInt("daily_click_limit", 10);
    }

    public boolean useParentAdUnits() {
        return Analytics.getRemoteBoolean("use_parent_ad_units");
    }

    public boolean isMobileAdsFlagEnabled() {
        return Analytics.getRemoteBoolean("mobile_ads_flag");
    }

    public boolean isEventForwardingEnabled() {
        return Analytics.getRemoteBoolean("event_forwarding");
    }
}
