/*
 * Manages one interstitial through two paths, chosen on every call by isServiceUnavailable. With
 * no saved language index, loading, readiness and showing go through AppSession; otherwise load
 * requests a new InterstitialAd and show uses the pending ad from InterstitialCache. The
 * interstitialAd field marks a request in flight so load does not start a second one, and the
 * request callback clears it on success or failure. Both paths report events to the host event
 * sender under the placement key, and show runs the caller's completion directly when nothing is
 * pending.
 */
package app.ads3

import android.app.Activity
import ads.tracking.ConnectivityChecker
import core.AppContextHolder
import app.interstitial.Completion
import app.interstitial.InterstitialAd
import app.interstitial.InterstitialCache
import app.interstitial.RequestListener
import session.AdEventListener
import session.AdInfo
import session.AppSession
import strings.StringDecoder
import app.tracker.FlutterHost
import app.util.LanguageManager
import app.util.ToastUtil
import findphone.clap.findmyphone.R

object AdManager {
    val placement: String
        get() = StringDecoder.decode("", "")

    /**
     * Non-null only while a request started by load is outstanding; AdRequestCallback clears it,
     * and until then load returns early.
     */
    private var interstitialAd: InterstitialAd? = null

    private object AdRequestCallback : RequestListener {
        override fun onRequestDone() {
            FlutterHost.getEventSender()?.trackStarted(placement, true, AdRequestDoneAction::doNothing)
            // Clearing the in-flight marker lets the next load start a new request.
            setInterstitial(null)
        }

        override fun onRequestFailed() {
            FlutterHost.getEventSender()?.trackStarted(placement, false, AdRequestFailedAction::doNothing)
            // The toast appears only when the failure coincides with having no network connection.
            if (!ConnectivityChecker.isNetworkConnected(AppContextHolder.context)) {
                ToastUtil.show(R.string.f2)
            }
            setInterstitial(null)
        }

        private object AdRequestDoneAction {
            fun doNothing() {}
        }

        private object AdRequestFailedAction {
            fun doNothing() {}
        }
    }

    fun setInterstitial(value: InterstitialAd?) {
        interstitialAd = value
    }

    private fun trackImpression() {
        FlutterHost.getEventSender()?.trackClosed(AdManager.placement, AdTrackLoadAction::doNothing)
    }

    private fun trackRequest() {
        FlutterHost.getEventSender()?.trackResumed(AdManager.placement, true, AdTrackRequestAction::doNothing)
    }

    /**
     * Adapts the Completion so it can run inside the lambda passed to AppSession.showThen.
     */
    private fun runCallback(block: Completion) = block.complete()

    /**
     * Returns a new Completion so the caller's block runs first and the close event is tracked
     * right after it.
     */
    private fun wrapCallback(block: Completion): Completion {
        return Completion { completeAndTrack(block) }
    }

    private fun completeAndTrack(block: Completion) {
        block.complete()
        trackImpression()
    }

    fun registerAdListener() {
        AppSession.getInstance().setListener(AdLoadListener())
    }

    fun isLoaded(): Boolean {
        // Uses the same path switch as load and show, so readiness reflects the ad that show would
        // use.
        return if (isServiceUnavailable()) {
            AppSession.getInstance().getLoadedAd() != null
        } else {
            InterstitialCache.instance.getPending() != null
        }
    }

    fun load() {
        if (isServiceUnavailable()) {
            AppSession.getInstance().load()
            return
        }
        // Skips the request when an ad is already pending or another request is still in flight,
        // so this object has at most one InterstitialAd request running.
        if (isLoaded()) return
        if (interstitialAd != null) return
        val ad = InterstitialAd()
        interstitialAd = ad
        ad.load(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            AdRequestCallback,
        )
    }

    // True when no language index has been saved
    fun isServiceUnavailable(): Boolean {
        return LanguageManager.getSavedLanguageIndex(AppContextHolder.context) == -1
    }

    fun show(activity: Activity, block: Completion) {
        if (isServiceUnavailable()) {
            AppSession.getInstance().showThen(activity) { runCallback(block) }
            return
        }
        val ad = InterstitialCache.instance.getPending()
        // With nothing pending the caller continues at once and no tracking happens.
        if (ad == null) {
            block.complete()
            return
        }
        // Tracked before the ad opens; the close event comes later from the wrapped completion.
        trackRequest()
        ad.show(activity, wrapCallback(block))
    }

    /**
     * Used only on the AppSession path; forwards ready, failure, open and close to the host, and
     * toasts on failure only when offline.
     */
    private class AdLoadListener : AdEventListener {
        override fun onAdReady(ad: AdInfo) {
            FlutterHost.getEventSender()?.trackClosed(AdManager.placement, AdLoadedAction::doNothing)
        }

        override fun onAdFailedToLoad(ad: AdInfo) {
            FlutterHost.getEventSender()?.trackStarted(AdManager.placement, false, AdFailedAction::doNothing)
            if (!ConnectivityChecker.isNetworkConnected(AppContextHolder.context)) {
                ToastUtil.show(R.string.f2)
            }
        }

        override fun onAdOpened(ad: AdInfo) {
            FlutterHost.getEventSender()?.trackStarted(AdManager.placement, true, AdOpenedAction::doNothing)
        }

        override fun onAdClosed(ad: AdInfo) {
            FlutterHost.getEventSender()?.trackResumed(AdManager.placement, true, AdClosedAction::doNothing)
        }

        private object AdLoadedAction {
            fun doNothing() {}
        }

        private object AdFailedAction {
            fun doNothing() {}
        }

        private object AdOpenedAction {
            fun doNothing() {}
        }

        private object AdClosedAction {
            fun doNothing() {}
        }
    }

    private object AdTrackLoadAction {
        fun doNothing() {}
    }

    private object AdTrackRequestAction {
        fun doNothing() {}
    }
}
