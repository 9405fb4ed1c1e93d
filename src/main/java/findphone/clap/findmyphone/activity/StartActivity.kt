/*
 * Shows a start panel whose title click leads to MainActivity, trying to put an interstitial in
 * between. The interstitial starts loading in onCreate. On a click the screen opens MainActivity
 * at once, shows an ad that is already loaded, or, when online, shows a loading layer and waits
 * for onAdReady or a configured timeout, whichever comes first. An ad that becomes ready while the
 * activity is paused is held by pendingStart until onResume. The listener is registered only in
 * the waiting branch of clickStart and is cleared on finish and destroy.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import session.ActivityTransitionHelper
import session.AdEventListener
import session.AdInfo
import ads.tracking.ConnectivityChecker
import premium.PremiumManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringDecoder
import base.BaseActivity
import app.ads2.AdFactory
import app.binding.DetailPanelBinding
import core.AppContextHolder
import app.util.ActivityUiHelper
import app.util.Analytics

class StartActivity : BaseActivity(), AdEventListener {
    private lateinit var binding: DetailPanelBinding
    private val interstitial = AdFactory.createInterstitial()
    private var pendingStart = false
    private var resumed = false
    /**
     * The timeout coroutine; showAdOrOpenMain cancels it so that it cannot open MainActivity while
     * the ad is on screen.
     */
    private var startDelayJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)

        binding.titleText.setOnClickListener {
            clickStart()
        }

        interstitial.load()
        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)

    }

    override fun onDestroy() {
        super.onDestroy()
        interstitial.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Clean up resources when activity is finishing but not destroyed
        if (isFinishing) {
            interstitial.setListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingStart) {
            pendingStart = false
            showAdOrOpenMain()
        }
    }

    override fun onBackPressed() {
        // Do nothing
    }

    override fun onAdOpened(ad: AdInfo) {}

    /**
     * Both this callback and the showThen callback can open MainActivity; the isFinishing check
     * lets only the first one run.
     */
    override fun onAdClosed(ad: AdInfo) {
        if (isFinishing) return
        openMain()
    }

    override fun onAdImpressed(ad: AdInfo) {}

    /**
     * This arrives only after clickStart registered the listener, that is, while the loading layer
     * is visible.
     */
    override fun onAdReady(ad: AdInfo) {
        if (isFinishing) return
        if (!resumed) {
            pendingStart = true
            return
        }
        showAdOrOpenMain()
    }

    private fun clickStart() {
        if (isFinishing) return
        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        // Once the guide has been shown, the ad is skipped entirely.
        if (AppContextHolder.isGuideShown()) {
            openMain()
            return
        }
        if (interstitial.getLoadedAd() != null) {
            showAdOrOpenMain()
        } else if (ConnectivityChecker.isNetworkConnected(AppContextHolder.context)) {
            binding.contentLayer.visibility = View.VISIBLE
            interstitial.setListener(this)
            startDelayJob = lifecycleScope.launch {
                // The config value is in seconds and defaults to 15, giving 15000 ms.
                // lifecycleScope cancels the wait if the activity is destroyed.
                delay(AppContextHolder.getConfig().getInt(StringDecoder.decode("", ""), 15) * 1000L)
                if (!isFinishing) onStartDelayElapsed()
            }
        } else {
            // Offline with no loaded ad, the screen goes straight on instead of waiting.
            openMain()
        }
    }

    private fun onStartDelayElapsed() {
        openMain()
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // These events are logged after finish, which only schedules the close, so they are still
        // sent.
        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
    }

    private fun showAdOrOpenMain() {
        startDelayJob?.cancel()
        // When another ad is already showing, no second one is shown and MainActivity opens at
        // once.
        if (!ActivityTransitionHelper.isAdShowing()) {
            interstitial.showThen(this) {
                if (!isFinishing) openMain()
            }
        } else {
            openMain()
        }
    }
}
