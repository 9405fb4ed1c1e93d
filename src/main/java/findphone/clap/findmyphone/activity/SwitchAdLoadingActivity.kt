/*
 * Covers a switch toggle with a short loading screen while a switch interstitial loads, then shows
 * the ad and closes. start launches the activity only when that interstitial is enabled and the
 * device is online. onCreate either shows an ad that is already loaded or inflates a loading
 * message, registers for ad events, starts loading and arms a configured timeout that finishes the
 * activity anyway. No field holds the interstitial; each step fetches it again through
 * AdFactory.createSwitchInterstitial.
 */
package findphone.clap.findmyphone.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import session.ActivityTransitionHelper
import session.AdEventListener
import session.AdInfo
import ads.tracking.ConnectivityChecker
import findphone.clap.findmyphone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringDecoder
import app.ads2.AdFactory
import app.binding.SwitchLoadingBinding
import core.AppContextHolder
import ads.AdStateListener
import app.util.ActivityUiHelper

class SwitchAdLoadingActivity : AppCompatActivity(), AdStateListener, AdEventListener {
    private lateinit var binding: SwitchLoadingBinding
    /**
     * Set when the ad becomes ready while paused; onResume then shows it and finishes.
     */
    private var pendingFinish = false
    private var resumed = false

    companion object {
        private val extraKey = StringDecoder.decode("", "")

        /**
         * When the ad is disabled or there is no network, nothing is launched and the caller
         * carries on without a loading screen.
         */
        fun start(fromFragment: Fragment, isClapEnabled: Boolean) {
            val interstitial = AdFactory.createSwitchInterstitial()
            if (interstitial.isEnabled() && ConnectivityChecker.isNetworkConnected(AppContextHolder.context)) {
                fromFragment.startActivity(
                    Intent(fromFragment.requireContext(), SwitchAdLoadingActivity::class.java)
                        .putExtra(StringDecoder.decode("", ""), isClapEnabled)
                )
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lock orientation to portrait, except on Android O
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val interstitial = AdFactory.createSwitchInterstitial()
        // With an ad already loaded, no layout is inflated or set; the ad is shown and the
        // activity finishes right away.
        if (interstitial.getLoadedAd() != null) {
            finishAfterAd()
        } else {
            binding = SwitchLoadingBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // A missing extra or a null intent picks R.string.ai. The chosen word is lowercased
            // before being formatted into R.string.gr.
            binding.messageText.text = getString(
                R.string.gr, getString(
                    if (intent?.getBooleanExtra(extraKey, false) == true) R.string.hj else R.string.ai
                ).lowercase()
            )

            interstitial.setListener(this)
            interstitial.load()
            lifecycleScope.launch {
                // The config value is in seconds and defaults to 3, giving 3000 ms. The activity
                // finishes even if no ad ever loads, and lifecycleScope cancels the wait on
                // destroy.
                delay(AppContextHolder.getConfig().getInt(StringDecoder.decode("", ""), 3) * 1000L)
                if (!isFinishing) finish()
            }
        }
        // Applied on both paths, including the one that has already called finish.
        ActivityUiHelper.setupStatusBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdFactory.createSwitchInterstitial().setListener(null)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Clean up resources when activity is finishing but not destroyed
        if (isFinishing) {
            AdFactory.createSwitchInterstitial().setListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingFinish) {
            pendingFinish = false
            finishAfterAd()
        }
    }

    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * The activity finishes right after asking the ad to show, without waiting for it to close.
     * When another ad is already showing, it only finishes.
     */
    private fun finishAfterAd() {
        if (!ActivityTransitionHelper.isAdShowing()) {
            AdFactory.createSwitchInterstitial().show(this)
        }
        finish()
    }

    override fun onAdOpened(ad: AdInfo) {}

    /**
     * Closes the screen when the ad is dismissed, unless it is already finishing.
     */
    override fun onAdClosed(ad: AdInfo) {
        if (isFinishing) return
        finish()
    }

    override fun onAdImpressed(ad: AdInfo) {}

    /**
     * Arrives only on the loading path, where onCreate registered this listener.
     */
    override fun onAdReady(ad: AdInfo) {
        if (isFinishing) return
        if (!resumed) {
            pendingFinish = true
            return
        }
        finishAfterAd()
    }
}
