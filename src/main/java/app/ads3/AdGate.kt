package app.ads3

import android.content.Context
import app.ads2.NativeAdCache
import app.ads2.RectangleAdCache
import app.core.AppContextHolder
import app.strings.StringDecoder
import app.tracker.FlutterHost
import app.tracker.HostProvider
import app.util.Analytics

object AdGate {

    val gate: HostProvider = FeatureFlags

    // The second entry joins both placements with "|"
    val tags = listOf(StringDecoder.decode("", ""), AdManager.placement + "|" + AdConsent.label)

    fun isAdsEnabled(): Boolean = FlutterHost.instance.isEnabled()

    private object FeatureFlags : HostProvider {
        override fun isSupported(): Boolean {
            return true
        }

        override fun isReady(context: Context, s: String): Boolean {
            return when (s) {
                AdManager.placement -> AdManager.isLoaded()
                AdConsent.label -> RectangleAdCache.instance.isAdReady()
                else -> false
            }
        }

        override fun load(context: Context, s: String) {
            if (AppContextHolder.isHosted()) {
                FlutterHost.instance.eventSender?.trackStarted(s, false, HostedAction::doNothing)
                return
            }
            when (s) {
                AdManager.placement -> AdManager.load()
                AdConsent.label -> {
                    if (isAdsEnabled()) {
                        RectangleAdCache.instance.preload()
                        NativeAdCache.instance.preload()
                    }
                }
            }
        }

        override fun getValue(context: Context, s: String): String {
            return Analytics.getRemoteString(s,"")
        }

        private object HostedAction {
            fun doNothing() {}
        }
    }
}
