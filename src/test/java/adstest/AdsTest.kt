/*
 * Runs the app's screens under Robolectric with no ad ever filling and checks that each screen
 * still goes on to the next one on time. The tests move the main looper forward by set spans to
 * cross the timeouts the screens wait for, then read which activity each screen started. Three
 * pieces of static state are reset before and after every test: the host properties, the wrapper
 * switch and the app-open ad switch. Further tests cover the app-open flow on returning to the
 * app, analytics events and impression revenue, and the tracker host's message channel.
 */
package adstest

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.AdDisplayHelper
import ads.AdUnitGroup
import ads.tracking.AppForegroundTracker
import ads.tracking.ImpressionRevenueReporter
import app.ads2.AdSpecWrapper
import app.ads2.BannerAdCache
import app.ads2.SmallBannerAdCache
import app.tracker.FlutterHost
import app.util.LanguageManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import config.PrefsStore
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.*
import io.flutter.embedding.engine.FlutterEngine
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Ads on the screens, interstitials, app-open ad, analytics, tracker host. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * idle(0) runs only what is due now; a positive ms moves the looper clock forward and runs
     * whatever falls due in that span.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The launch intent is the manifest's launcher entry; the !! fails the test if there is none.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    /**
     * Gives the class name of the activity a started, or null when it started none.
     */
    private fun next(a: android.app.Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Running both before and after each test keeps any test from seeing values left by another.
     */
    @Before @After
    fun reset() {
        FlutterHost.getProperties().clear()
        AdSpecWrapper.useWrapper = false
        AdDisplayHelper.setEnabled(false, AdLoadingActivity::class.java)
    }

    @Test
    fun screensLoadAdsFromTheRegisteredSpecsAndGoOnWithoutOne() {
        // assertNotSame compares identity, so this only proves the default spec is some object
        // other than EMPTY.
        assertNotSame(AdUnitGroup.EMPTY, BannerAdCache.defaultSpec) // registered at app start
        assertNotSame(AdUnitGroup.EMPTY, SmallBannerAdCache.defaultSpec)
        // (The guide stops before its ad set-up at a hidden colour: GuideActivityTest.)
        // Permission hint: pooled ad (host flag on), then SDK banner; no ad comes, Continue goes on.
        FlutterHost.getProperties()[""] = ""
        // The first pass runs with the host property set and the second after clearing it, so both
        // ad paths are checked to end at Main.
        for (pooled in listOf(true, false)) {
            if (!pooled) FlutterHost.getProperties().clear()
            val hint = Robolectric.buildActivity(PermissionHintActivity::class.java).setup().get()
            idle()
            val go = hint.findViewById<View>(R.id.continue_button)
            // isShown needs the button and all its parents visible, so a layer still covering it
            // would fail here.
            assertTrue(go.isShown)
            go.performClick()
            assertEquals(MainActivity::class.java.name, next(hint))
        }
        // Language: the banner fails at once, so the placeholder goes before the 15 s fallback.
        val lang = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        idle()
        // The placeholder km is already gone after a bare idle, long before 15 s have passed.
        assertEquals(View.GONE, lang.findViewById<View>(R.id.km).visibility)
        // Tapping the second language row reveals the next button jz.
        lang.findViewById<ViewGroup>(R.id.l5).getChildAt(1).performClick()
        assertEquals(View.VISIBLE, lang.findViewById<View>(R.id.jz).visibility)
    }

    @Test
    fun withoutAnInterstitialEachScreenGoesStraightOn() {
        // Splash: the host's "done" runs AdManager.show: session path (no language), then pending path.
        for (languageSaved in listOf(false, true)) {
            // On the second pass index 0 is saved first; both passes still end at the guide.
            if (languageSaved) LanguageManager.saveLanguageIndex(app, 0)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
            // onDetach is called directly and the splash finishes and starts the guide within the
            // call, with no idle needed.
            splash.onDetach()
            assertTrue(splash.isFinishing)
            assertEquals(GuideActivity::class.java.name, next(splash))
        }
        // Start: its session loads nothing (blank ids); online, a tap waits the default 15 s for it.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.findViewById<View>(R.id.n2).performClick()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.be).visibility)
        // 14 s and then 1.5 s more straddle the 15 s wait: nothing is started at 14 s, and Main is
        // started by 15.5 s.
        idle(14_000)
        assertNull(next(start))
        idle(1_500)
        assertEquals(MainActivity::class.java.name, next(start))
        // Offline, the tap opens Main at once.
        (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).allNetworkInfo
            .forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        // With every network marked disconnected, a new Start screen skips the wait and starts
        // Main within the click.
        val offline = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        offline.findViewById<View>(R.id.n2).performClick()
        assertEquals(MainActivity::class.java.name, next(offline))
        // Switch-ad screen: shows its message, waits the default 3 s for its ad, then closes.
        val switchAd = Robolectric.buildActivity(SwitchAdLoadingActivity::class.java, Intent(app, SwitchAdLoadingActivity::class.java)).setup().get()
        // The message is string gr formatted with the lowercased text of string ai.
        assertEquals(app.getString(R.string.gr, app.getString(R.string.ai).lowercase()),
            switchAd.findViewById<TextView>(R.id.message_text).text.toString())
        // 2.5 s and then 1 s more straddle the 3 s wait: the screen is still open at 2.5 s and
        // finishing by 3.5 s.
        idle(2_500)
        assertFalse(switchAd.isFinishing)
        idle(1_000)
        assertTrue(switchAd.isFinishing)
        // Leaving a settings screen after save: the transition finds no ad; the screen just closes.
        val select = Robolectric.buildActivity(SelectItemActivity::class.java,
            Intent(app, SelectItemActivity::class.java).putExtra("", 1)).setup()
        // Menu item m3 saves; the lifecycle is then driven to destroyed, and the screen must end
        // up finishing.
        shadowOf(select.get()).clickMenuItem(R.id.m3)
        select.pause().stop().destroy()
        assertTrue(select.get().isFinishing)
    }

    @Test
    fun returningToTheAppOpensTheAppOpenAdScreensWhenEnabled() {
        // The tracker's started-activity count is static and outlives earlier tests' activities here.
        val callbacks = AppForegroundTracker::class.java.getDeclaredField("lifecycleCallbacks").apply { isAccessible = true }.get(null)
        // Reflection reaches the private static callbacks object and zeroes its count, so the stop
        // and restart below read as leaving the app and coming back.
        callbacks.javaClass.getDeclaredField("startedActivityCount").apply { isAccessible = true }.setInt(callbacks, 0)
        idle() // the remote config answers without the app-open flag: off
        val screen = Robolectric.buildActivity(PermissionHintActivity::class.java).setup()
        // Drops the intents queued during setup, so the checks below see only what the return
        // starts.
        shadowOf(app).clearNextStartedActivities()
        // With the flag off, going to the background and back starts nothing.
        screen.pause().stop().restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)
        AdDisplayHelper.setEnabled(true, AdLoadingActivity::class.java) // as the remote flag does
        screen.pause().stop().restart().resume()
        val loadingIntent = shadowOf(app).nextStartedActivity
        assertEquals(AdLoadingActivity::class.java.name, loadingIntent.component?.className)
        // The loading screen loads from the registered id; no ad comes, so it closes.
        val loading = Robolectric.buildActivity(AdLoadingActivity::class.java, loadingIntent).setup()
        // The app reports ad loading as active while the loading screen exists and inactive once
        // it is destroyed.
        assertTrue(MyApplication.isAdLoadingActive())
        idle()
        assertTrue(loading.get().isFinishing)
        loading.pause().stop().destroy()
        assertFalse(MyApplication.isAdLoadingActive())
        // The ad screen with nothing to show closes at once.
        assertTrue(Robolectric.buildActivity(AdActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun eventsReachAnalyticsAndRevenueCountsAreKept() {
        // The list grows as events are logged, so a size taken before an action marks where that
        // action's events begin.
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        val before = events.size
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertTrue(events.size > before)
        // (The daily click cap: AdRulesTest.)
        // A banner's paid events: each reported twice; revenue summed until it reaches 0.01 USD.
        var paid: OnPaidEventListener? = null
        // The AdView subclass captures the listener the reporter registers, so the test can fire
        // paid events itself.
        ImpressionRevenueReporter.attachToPaidEventSource(object : AdView(app) {
            override fun setOnPaidEventListener(l: OnPaidEventListener) { paid = l }
        })
        // Each event pair's second name ends in _3, the precision type this value reports.
        fun value(micros: Long) = object : AdValue() {
            override fun getValueMicros() = micros
            override fun getPrecisionType() = 3
        }
        val from = events.size
        // 4,000 micros is 0.004 USD, below 0.01, so it is only added to the stored sum.
        paid!!.onPaidEvent(value(4_000))
        assertEquals(listOf("Ad_Impression_Revenue", "Ad_Impression_Revenue_3"), events.drop(from).map { it.first })
        assertEquals(0.004f, PrefsStore.getFloat("smwBICaH", 0f), 1e-6f)
        // 0.004 + 0.007 = 0.011 reaches 0.01, so the total events are logged with 0.011 and the
        // stored sum goes back to 0.
        paid!!.onPaidEvent(value(7_000))
        val totals = events.drop(from).filter { it.first.startsWith("Total_Ads_Revenue_001") }
        assertEquals(listOf("Total_Ads_Revenue_001", "Total_Ads_Revenue_001_3"), totals.map { it.first })
        assertEquals(0.011, totals[0].second.getDouble("value"), 1e-6)
        assertEquals(0f, PrefsStore.getFloat("smwBICaH", -1f))
    }

    @Test
    fun trackerHostStartsWithTheAppAndTheScreensHearIt() {
        // Reads the host's private static engine so the test can deliver a message to it as if it
        // came from Dart.
        val engine = FlutterHost::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(null) as FlutterEngine
        var answer: Any? = "none"
        // Host flag on: the language screen waits for the host's ad answer; the host's message reveals it.
        FlutterHost.getProperties()[""] = ""
        val lang = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        idle()
        assertEquals(View.VISIBLE, lang.get().findViewById<View>(R.id.km).visibility)
        // The reply reaches the callback synchronously as a list holding null, and handling the
        // message hides the placeholder.
        engine.dartExecutor.handleMessageFromDart("", null) { answer = it }
        assertEquals(listOf(null), answer)
        assertEquals(View.GONE, lang.get().findViewById<View>(R.id.km).visibility)
        lang.pause().stop().destroy()
        // Hidden: all channel names are blank, so the last handler (language screen's) holds the one
        // channel; the splash, waiting an hour for the host while the flag is on, never hears it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        engine.dartExecutor.handleMessageFromDart("", null) { answer = it }
        // After ten seconds the splash is still open, because nothing it listens for has arrived.
        idle(10_000)
        assertFalse(splash.isFinishing)
    }
}
