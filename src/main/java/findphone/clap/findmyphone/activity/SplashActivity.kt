package findphone.clap.findmyphone.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import c3.AppSession
import c8.ActivityInitializer
import findphone.clap.findmyphone.service.AudioListenService
import g3.PremiumManager
import m8.ActivitySetup
import n8.StringDecoder
import o8.BaseActivity3
import app.ads2.AdSpecWrapper
import app.ads3.AdManager
import app.binding.LottieHeaderBinding
import app.tracker.ForegroundListener
import z2.AppContextHolder
import z3.AdStateListener
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.LoadTimeTracker
import app.util.PreferenceStore

class SplashActivity : BaseActivity3(), AdStateListener, ForegroundListener {
    private lateinit var binding: LottieHeaderBinding
    private var pendingNavigate = false
    private var resumed = false
    private var navigated = false
    private var startTimeMillis = 0L
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) = onDelayElapsed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this)
        ActivitySetup.setup(this)

        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true)

        binding = LottieHeaderBinding.inflate(layoutInflater)

        if (!isTaskRoot) {
            finish()
            return
        }

        setContentView(binding.getRoot())

        ActivityUiHelper.applyStatusBarStyle(this, true)
        ActivityUiHelper.applyWindowStyle(this)

        val adEnabled = AdManager.isAdEnabled()
        AdSpecWrapper.useWrapper = adEnabled

        ForegroundListener.register(this)
        val delayMillis = when {
            !AppSession.getDefault().isEnabled() -> 3000L
            adEnabled -> 60 * 60 * 1000L  // 1 hour while the splash ad is enabled
            else -> PremiumManager.getInstance().getSplashTimeout()
        }
        handler.sendEmptyMessageDelayed(0, delayMillis)

        val isClap = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        val mode = PreferenceStore.getInt2(StringDecoder.decode("", ""), 1)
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

        startTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        ForegroundListener.unregister()
        stopLoadingAnimations()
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

    override fun isForeground(): Boolean {
        return if (!AppContextHolder.isGuideShown() && Analytics.checkFlag(StringDecoder.decode("", ""))) true else AdManager.isAdEnabled()
    }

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

    override fun onPause2() {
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
        val nextActivity = when {
            isForeground() -> LanguageActivity::class.java
            AppContextHolder.isGuideShown() -> MainActivity::class.java
            else -> GuideActivity::class.java
        }
        startActivity(Intent(this, nextActivity))
        finish()
        overridePendingTransition(0, 0)
    }

    private fun stopLoadingAnimations() {
        binding.animationView.k()
        binding.animationView.x()
        binding.animationView.clearAnimation()
    }

    private fun onDelayElapsed() {
        navigateNext()
    }

    private fun navigateAfterAd() {
        AdManager.show(this) {
            navigateNext()
        }
    }
}
