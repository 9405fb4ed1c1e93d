/*
 * Holds the process-wide application object: a static instance, the ad-loading flag set by
 * AdLoadingWatcher, one-time notification channel setup, and the app's locale handling. The locale
 * chosen from LanguageManager's saved index goes into currentLocale in attachBaseContext, and
 * getResources reapplies it on every access so resources keep that language. onCreate sets
 * instance and mainHandler, so it must run before requireInstance or an off-main-thread
 * runOnMainThread call.
 */
package findphone.clap.findmyphone

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import util.AppInitializer
import app.util.LanguageManager
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import strings.StringDecoder

class MyApplication : Application() {

    // Thread pool sized to twice the number of available processors.
    private val executor: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    // Locale applied to the app's resources.
    private var currentLocale: Locale? = null

    companion object {
        // Application singleton instance for quick access from other components.
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: MyApplication

        // Raised once the notification channel has been created to avoid doing it twice.
        private var channelCreated = false

        // Tracks whether any AdLoadingActivity instance is currently alive.
        private var adLoadingActive = false

        fun isAdLoadingActive(): Boolean = adLoadingActive

        internal fun setAdLoadingActive(active: Boolean) {
            adLoadingActive = active
        }

        /**
         * instance is lateinit, so calling this before onCreate throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun requireInstance(): MyApplication = instance

        /**
         * On API 26 and up this creates the single channel at most once per process, with lights
         * and vibration off. channelCreated is set before the manager lookup, so a null
         * NotificationManager means no later call retries.
         */
        fun ensureNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated) {
                channelCreated = true
                val manager = context.applicationContext.getSystemService(NotificationManager::class.java) ?: return
                val channels = ArrayList<NotificationChannel>()

                val lockChannel = NotificationChannel(
                    StringDecoder.decode("", ""),
                    context.getString(R.string.a7),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                lockChannel.enableLights(false)
                lockChannel.enableVibration(false)
                channels += lockChannel

                manager.createNotificationChannels(channels)
            }
        }

        /**
         * This returns early on null input or when the configuration already has the target
         * locale, which keeps the frequent calls from getResources cheap. Otherwise it sets the
         * locale, and on API 24 and up also the default LocaleList, then pushes the change through
         * updateConfiguration.
         */
        fun applyLocale(resources: Resources?, targetLocale: Locale?) {
            if (resources == null || targetLocale == null) {
                return
            }
            val config = resources.configuration
            if (targetLocale == config.locale) {
                return
            }
            config.setLocale(targetLocale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(targetLocale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            }
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
    private var mainHandler: Handler? = null

    /**
     * The saved locale is read and applied to the base context's resources before
     * super.attachBaseContext, so the application starts with that language already in place.
     */
    override fun attachBaseContext(base: Context) {
        updateLocale(base)
        applyLocale(base.resources, currentLocale)
        super.attachBaseContext(base)
    }

    /**
     * If no locale has been chosen yet, this falls back to the first system locale and caches it
     * in currentLocale. From then on getResources applies that cached value.
     */
    val appLocale: Locale get() {
        if (currentLocale == null) {
            currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
        }
        return currentLocale!!
    }

    /**
     * currentLocale can still be null before attachBaseContext; applyLocale ignores null, so early
     * calls return the resources unchanged.
     */
    override fun getResources(): Resources {
        val result = super.getResources()
        applyLocale(result, currentLocale)  // re-apply if needed
        return result
    }

    fun getLocalizedString(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * This only replaces currentLocale and changes no configuration itself. The new value takes
     * effect through the next getResources call.
     */
    fun updateLocale(context: Context) {
        currentLocale = LanguageManager.getLocaleAt(context, LanguageManager.getSavedLanguageIndex(context))
    }
    @SuppressLint("ObsoleteSdkInt")
    private fun localeOf(cfg: Configuration): Locale =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            cfg.locales[0]
        else
            @Suppress("DEPRECATION") cfg.locale

    /**
     * appLocale is read here, so this call also fills currentLocale if it was still null.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A saved index of -1 means the app follows the system locale.
        if (LanguageManager.getSavedLanguageIndex(this) == -1 &&
            localeOf(newConfig) != appLocale
        ) {
            updateLocale(this)
        }
    }

    /**
     * This runs the task inline on the main looper and posts it otherwise. Posting before onCreate
     * hits the null mainHandler and throws a NullPointerException.
     */
    fun runOnMainThread(runnable: Runnable?) {
        if (runnable == null) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler!!.post(runnable)
        }
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(AdLoadingWatcher())
    }

    override fun onCreate() {
        super.onCreate()
        // instance is set before AppInitializer runs, so code it calls can already use
        // requireInstance.
        instance = this
        AppInitializer.initialize(this)
        // Handler() binds to the current thread's looper, which is the main looper because
        // onCreate runs on the main thread.
        mainHandler = Handler()
        registerLifecycleCallbacks()
    }
}
