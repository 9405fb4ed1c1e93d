/*
 * Exposes a HostProvider through which the host asks whether an ad is ready and asks for it to be
 * loaded, both by key. The placement key maps to the interstitial in AdManager and the label key
 * maps to the rectangle cache; any other key reports false and loads nothing. When the app context
 * is hosted, removeProperty only forwards the key to the event sender instead of loading.
 */
package app.ads3

import android.content.Context
import app.ads2.NativeAdCache
import app.ads2.RectangleAdCache
import core.AppContextHolder
import strings.StringDecoder
import app.tracker.FlutterHost
import app.tracker.HostProvider
import app.util.Analytics

object AdGate {

    val gate: HostProvider = FeatureFlags

    // The second entry joins both placements with "|"
    val tags = listOf(StringDecoder.decode("", ""), AdManager.placement + "|" + AdConsent.label)

    fun isAdsEnabled(): Boolean = FlutterHost.isEnabled()

    private object FeatureFlags : HostProvider {
        override fun isDebugMode(): Boolean {
            return true
        }

        // Answers readiness, not stored data: true only when the ad behind the key is ready now.
        override fun containsProperty(context: Context, key: String): Boolean {
            return when (key) {
                AdManager.placement -> AdManager.isLoaded()
                AdConsent.label -> RectangleAdCache.getInstance().isAdReady()
                else -> false
            }
        }

        override fun removeProperty(context: Context, key: String) {
            if (AppContextHolder.isHosted()) {
                FlutterHost.getEventSender()?.trackStarted(key, false, HostedAction::doNothing)
                return
            }
            when (key) {
                AdManager.placement -> AdManager.load()
                AdConsent.label -> {
                    // Both caches preload only when ads are enabled; the placement branch has no
                    // such check.
                    if (isAdsEnabled()) {
                        RectangleAdCache.getInstance().preload()
                        NativeAdCache.getInstance().preload()
                    }
                }
            }
        }

        override fun getProperty(context: Context?, key: String): String? {
            // The context is ignored; the value comes from remote configuration with an empty
            // default.
            return Analytics.getRemoteString(key,"")
        }

        private object HostedAction {
            fun doNothing() {}
        }
    }
}
