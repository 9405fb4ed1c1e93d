/*
 * Shows a launch screen with a Lottie animation, starts AudioListenService, and then leaves for
 * LanguageActivity, MainActivity or GuideActivity. onCreate arms a main-looper handler whose only
 * message, 0, calls onDelayElapsed after a delay. onDetach and onSkip cancel that message and move
 * on by themselves, so whichever path comes first decides when the screen ends. The navigated flag
 * lets navigateNext run at most once. The startTimeMillis field is reported to LoadTimeTracker on
 * the first path that moves on, then reset to 0 so that no later path reports it again.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import session.AppSession
import startup.ActivityInitializer
import findphone.clap.findmyphone.service.AudioListenService
import premium.PremiumManager
import setup.ActivitySetup
import strings.StringDecoder
import base.BaseActivity
import app.ads2.AdSpecWrapper
import app.ads3.AdGate
import app.ads3.AdManager
import app.binding.LottieHeaderBinding
import app.tracker.ForegroundListener
import core.AppContextHolder
import ads.AdStateListener
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.LoadTimeTracker
import app.util.PreferenceStore

class SplashActivity : BaseActivity(), AdStateListener, ForegroundListener {
    private lateinit var binding: LottieHeaderBinding
    /**
     * Set by onDetach when the activity is not resumed, so the ad is shown from onResume instead
     * of while paused.
     */
    private var pendingNavigate = false
    private var resumed = false
    /**
     * Guards navigateNext: the delay, onSkip and the AdManager callback can all reach it, but only
     * the first call starts a new screen.
     */
    private var navigated = false
    /**
     * Zero means there is no load time left to report; a value is set only at the end of onCreate.
     */
    private var startTimeMillis = 0L
    /**
     * Every message on this handler ends the splash, whatever its what; only message 0 is ever
     * sent or removed.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) = onDelayElapsed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this)
        ActivitySetup.setup(this)

        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)

        // The binding is inflated before the task-root check, so stopLoadingAnimations in
        // onDestroy still finds it initialized on the early exit below.
        binding = LottieHeaderBinding.inflate(layoutInflater)

        // A copy launched on top of an existing task closes at once, before the delay is armed and
        // before the service is started.
        if (!isTaskRoot) {
            finish()
            return
        }

        setContentView(binding.getRoot())

        ActivityUiHelper.applyStatusBarStyle(this, true)
        ActivityUiHelper.setupStatusBar(this)

        val adEnabled = AdGate.isAdsEnabled()
        AdSpecWrapper.useWrapper = adEnabled

        ForegroundListener.setListener(this)
        // The session being disabled gives a fixed 3000 ms. Ads being enabled gives 3,600,000 ms,
        // so in practice the ad callbacks end the splash. Otherwise PremiumManager supplies the
        // timeout.
        val delayMillis = when {
            !AppSession.getInstance().isEnabled() -> 3000L
            adEnabled -> 60 * 60 * 1000L  // 1 hour while the splash ad is enabled
            else -> PremiumManager.getInstance().getSplashTimeout()
        }
        handler.sendEmptyMessageDelayed(0, delayMillis)

        val isClap = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // Mode defaults to 1. Values other than 1 and 2 log nothing but still start the service.
        val mode = PreferenceStore.getInt(StringDecoder.decode("", ""), 1)
        val serviceIntent = Intent(this, AudioListenService::class.java)
            .setAction(if (isClap) StringDecoder.decode("", "") else StringDecoder.decode("", ""))

        when (mode) {
            2 -> {
                Analytics.logEventWithValue(StringDecoder.decode("", ""), if (isClap) StringDecoder.decode("", "") else StringDecoder.decode("", "xZisofOB"))
            }
            1 -> {
                Analytics.logEventWithValue(StringDecoder.decode("", ""), if (isClap) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
            }
        }

        startService(serviceIntent)

        if (isClap) {
            Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
            if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        }

        // Taken last, so the reported load time counts from the end of setup.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        ForegroundListener.clearListener()
        stopLoadingAnimations()
        // Drops a pending delay so that navigateNext cannot run on a destroyed activity.
        handler.removeMessages(0)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Clean up resources when activity is finishing but not destroyed
        if (isFinishing) {
            stopLoadingAnimations()
            handler.removeMessages(0)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingNavigate) {
            pendingNavigate = false
            navigateAfterAd()
        }
    }

    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * True when the guide has not been shown and the remote flag is set; otherwise it follows
     * AdGate. navigateNext also uses it to choose LanguageActivity.
     */
    override fun isForeground(): Boolean {
        return if (!AppContextHolder.isGuideShown() && Analytics.getRemoteBoolean(StringDecoder.decode("", ""))) true else AdGate.isAdsEnabled()
    }

    /**
     * Reports the load time and cancels the delay before showing the ad, so the timer cannot race
     * the ad flow.
     */
    override fun onDetach() {
        if (startTimeMillis > 0) {
            LoadTimeTracker.report(isForeground(), System.currentTimeMillis() - startTimeMillis)
            startTimeMillis = 0L
        }
        handler.removeMessages(0)
        if (!resumed) {
            pendingNavigate = true
            return
        }
        navigateAfterAd()
    }

    /**
     * Skips AdManager and moves on directly.
     */
    override fun onSkip() {
        handler.removeMessages(0)
        navigateNext()
    }

    private fun navigateNext() {
        if (navigated) return
        navigated = true
        if (startTimeMillis > 0) {
            LoadTimeTracker.report(isForeground(), System.currentTimeMillis() - startTimeMillis)
            startTimeMillis = 0L
        }
        // isForeground is checked first, so LanguageActivity wins even when the guide has already
        // been shown.
        val nextActivity = when {
            isForeground() -> LanguageActivity::class.java
            AppContextHolder.isGuideShown() -> MainActivity::class.java
            else -> GuideActivity::class.java
        }
        startActivity(Intent(this, nextActivity))
        finish()
        // Called after finish so that neither the closing nor the opening screen animates.
        overridePendingTransition(0, 0)
    }

    /**
     * May run twice, from onPause when finishing and again from onDestroy.
     */
    private fun stopLoadingAnimations() {
        binding.animationView.cancelAnimation()
        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.clearAnimation()
    }

    private fun onDelayElapsed() {
        navigateNext()
    }

    /**
     * The callback reaches navigateNext, whose navigated flag stops a second start if the delay
     * also fired.
     */
    private fun navigateAfterAd() {
        AdManager.show(this) {
            navigateNext()
        }
    }
}
