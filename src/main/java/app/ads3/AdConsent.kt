/*
 * Reports rectangle ad cache outcomes to the host event sender. registerListener installs a
 * listener on the shared RectangleAdCache, and each load or discard is forwarded through
 * trackStarted under the label key, with true for a load and false for a discard.
 */
package app.ads3

import ads.AdPoolListener
import app.ads2.RectangleAdCache
import app.ads2.RectangleAdView
import strings.StringDecoder
import app.tracker.FlutterHost

object AdConsent {
    /**
     * Recomputed on each read; AdGate matches keys against this value, so it must equal the key
     * sent in trackStarted.
     */
    val label: String
        get() = StringDecoder.decode("", "")

    fun registerListener() {
        RectangleAdCache.getInstance().setListener(ConsentListener())
    }

    private class ConsentListener : AdPoolListener<RectangleAdView> {
        override fun onAdDiscarded(ad: RectangleAdView) {
            // When no event sender exists the event is dropped.
            FlutterHost.getEventSender()?.trackStarted(label, false, ConsentHideAction::doNothing)
        }

        override fun onAdLoaded(ad: RectangleAdView) {
            FlutterHost.getEventSender()?.trackStarted(label, true, ConsentShowAction::doNothing)
        }

        private object ConsentShowAction {
            fun doNothing() {}
        }

        private object ConsentHideAction {
            fun doNothing() {}
        }
    }
}
