/*
 * The context comes from the application singleton on each read, and preferences are fetched anew
 * on each call. The main handler and the mobile-ads initializer are created once, together with
 * the object. The nested Scheduler, Config, RemoteConfig and AnalyticsLogger objects give Java
 * callers handles that delegate to the main handler and to Analytics. Ads readiness and deferred
 * ads work both go through the same initializer.
 */
package core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import ads.MobileAdsInitializer
import app.util.Analytics
import app.util.PreferenceStore
import findphone.clap.findmyphone.MyApplication
import premium.PremiumManager
import strings.StringDecoder

/**
 * App-wide holder: the application context, the main-thread handler, the mobile-ads gate and the
 * flags and settings that screens and ad code read.
 */
object AppContextHolder {

    /**
     * One instance per process, so readiness checks and deferred tasks share the same state.
     */
    private val mobileAds = MobileAdsInitializer()

    @JvmStatic
    val context: Context
        get() = MyApplication.requireInstance()

    @JvmStatic
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getScheduler(): Scheduler = Scheduler

    /**
     * The same default preferences file that PrefsStore reads and writes.
     */
    @JvmStatic
    fun getPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getConfig(): Config = Config

    @JvmStatic
    fun getRemoteConfig(): RemoteConfig = RemoteConfig

    @JvmStatic
    fun getAnalytics(): AnalyticsLogger = AnalyticsLogger

    @JvmStatic
    fun isGuideShown(): Boolean = PreferenceStore.getBool(StringDecoder.decode("", ""), false)

    // Ads are left out once the user has bought Pro.
    @JvmStatic
    fun isAdFree(): Boolean = PremiumManager.isPro()

    @JvmStatic
    fun shouldSkipNativeAd(): Boolean = isAdFree()

    @JvmStatic
    fun isMobileAdsReady(): Boolean = mobileAds.isReady()

    @JvmStatic
    fun runWhenMobileAdsReady(task: Runnable) {
        // Passes the holder's application context, never a caller's context.
        mobileAds.runWhenReady(context, task)
    }

    // The foreground state itself lives in AppForegroundTracker.isInForeground(), which makes this call.
    @JvmStatic
    fun setForeground(value: Boolean) {
    }

    // Whether the ad calls are handed to an embedding host; the app runs standalone.
    @JvmStatic
    fun isHosted(): Boolean = false

    object Scheduler {
        fun postDelayed(task: Runnable, delayMillis: Long) {
            // The task runs on the main thread after at least delayMillis. To remove it, cancel
            // must receive the same Runnable instance.
            mainHandler.postDelayed(task, delayMillis)
        }

        fun cancel(task: Runnable) {
            // Removes every pending post of this Runnable on the main handler, including posts
            // made outside Scheduler.
            mainHandler.removeCallbacks(task)
        }
    }

    // Integer settings of the remote JSON config.
    object Config {
        /**
         * A missing key or a value that is not a number gives defValue.
         */
        fun getInt(key: String, defValue: Int): Int = Analytics.getConfig().optInt(key, defValue)
    }

    object RemoteConfig {
        fun getString(key: String, defValue: String?): String? = Analytics.getRemoteString(key, defValue)
    }

    object AnalyticsLogger {
        fun logEvent(event: String, params: Bundle, setAnalysis: Boolean) {
            Analytics.logEventBundle(event, params, setAnalysis)
        }
    }
}
