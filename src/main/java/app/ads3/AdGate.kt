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

        override fun containsProperty(context: Context, s: String): Boolean {
            return when (s) {
                AdManager.placement -> AdManager.isLoaded()
                AdConsent.label -> RectangleAdCache.getInstance().isAdReady()
                else -> false
            }
        }

        override fun removeProperty(context: Context, s: String) {
            if (AppContextHolder.isHosted()) {
                FlutterHost.getEventSender()?.trackStarted(s, false, HostedAction::doNothing)
                return
            }
            when (s) {
                AdManager.placement -> AdManager.load()
                AdConsent.label -> {
                    if (isAdsEnabled()) {
                        RectangleAdCache.getInstance().preload()
                        NativeAdCache.getInstance().preload()
                    }
                }
            }
        }

        override fun getProperty(context: Context?, s: String): String? {
            return Analytics.getRemoteString(s,"")
        }

        private object HostedAction {
            fun doNothing() {}
        }
    }
}
