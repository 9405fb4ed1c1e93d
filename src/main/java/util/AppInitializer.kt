/*
 * Runs once from the application in a fixed order: ad specs, lifecycle tracking, analytics start
 * and config fetch, the ad and consent listeners, and then the tracker host with AdGate's tags and
 * gate.
 */
package util

import android.app.Application
import ads.tracking.AppForegroundTracker
import app.ads2.AdConfig
import app.ads3.AdConsent
import app.ads3.AdGate
import app.ads3.AdManager
import app.tracker.FlutterHost
import app.util.Analytics

/**
 * App-wide set-up at process start: ad specs, foreground tracking, analytics and remote config,
 * the ad listeners and the tracker host.
 */
object AppInitializer {

    /**
     * JvmStatic lets Java call AppInitializer.initialize without going through INSTANCE.
     */
    @JvmStatic
    fun initialize(app: Application) {
        // The ad caches read their spec once when first created, so the specs come first.
        AdConfig.registerAdSpecs()
        AppForegroundTracker.registerCallbacks(app)
        Analytics.initAnalytics(app)
        Analytics.fetchConfig()
        AdManager.registerAdListener()
        AdConsent.registerListener()
        FlutterHost.initialize(app, false, AdGate.tags, AdGate.gate)
    }
}
