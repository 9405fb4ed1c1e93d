/*
 * Checks three ad rules under Robolectric. The first is a daily click cap, stored in PrefsStore as
 * a day stamp and a count. The second is the queue of ad-unit ids, built from a stored list, the
 * defaults or a wrapped spec. The third is a native holder that drops its earlier load. Each check
 * drives a real loader, then idles the main looper so its failure callback has run before the
 * result is read. Static state such as AdSpecWrapper.useWrapper is reset after every test, so one
 * test's setting never reaches the next.
 */
package adstest

import android.os.Looper
import ads.AdEventListener
import ads.AdUnitGroup
import ads.NativeAdHolder
import ads.BannerAdLoader
import ads.tracking.DailyImpressionLimiter
import app.ads2.AdConfig
import app.ads2.AdSpecWrapper
import banner.BannerListener
import com.google.android.gms.ads.AdSize
import config.PrefsStore
import core.AppContextHolder
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The daily ad-click cap with its day rollover; the ad-unit id lists; a native ad load that replaces one in flight. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * useWrapper is static and the id-list test turns it on, so resetting it here keeps later
     * tests on the base spec whatever order JUnit picks.
     */
    @After
    fun unwrap() { AdSpecWrapper.useWrapper = false }

    /**
     * Seeds the limiter's stored state directly: the day stamp is now, moved back by daysAgo days
     * and yearsAgo years, and the count is clicks. With yearsAgo = 1 the day of year matches today
     * but the year does not.
     */
    private fun store(clicks: Int, daysAgo: Int = 0, yearsAgo: Int = 0) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo); add(Calendar.YEAR, -yearsAgo) }
        PrefsStore.putLong("kys0jTeL", day.timeInMillis)
        PrefsStore.putInt("kU5xlGs1", clicks)
    }

    /** The code a banner loader over the group fails with (the stand-in never fills). */
    private fun bannerFailure(group: AdUnitGroup): Int? {
        // Stays null if no failure is reported within the idle below.
        var failed: Int? = null
        BannerAdLoader(app, group, AdSize.create(app, 320)).apply {
            setListener(object : BannerListener {
                override fun onAdLoaded() {}
                override fun onAdClicked() {}
                override fun onAdFailed(errorCode: Int) { failed = errorCode }
            })
            start()
        }
        // Runs the queued main-looper tasks so the loader's callbacks fire before failed is read.
        shadowOf(Looper.getMainLooper()).idle()
        return failed
    }

    @Test
    fun dailyClickCapRollsOverWithTheDay() {
        store(clicks = 10) // cap (default 10) reached today: loads fail with 3412, no request
        assertEquals(3412, bannerFailure(AdUnitGroup.of("unit-a")))
        store(clicks = 9) // below it the request goes out; the stand-in answers "no fill" (3)
        assertEquals(3, bannerFailure(AdUnitGroup.of("unit-a")))
        // For an older day, and for the same day of an older year, reading the limit resets the
        // stored count to 0, so 10 stored clicks no longer block.
        for ((days, years) in listOf(1 to 0, 0 to 1)) { // yesterday, and this date a year ago
            store(10, days, years)
            assertFalse(DailyImpressionLimiter.isDailyLimitReached())
            assertEquals(0, PrefsStore.getInt("kU5xlGs1", -1))
        }
        // Incrementing on a stale day starts again from 0 instead of adding to 10, so the count
        // becomes 1 and the cap is not reached.
        store(10, daysAgo = 1) // a click today on an ad shown yesterday counts for today
        DailyImpressionLimiter.incrementDailyCount()
        assertFalse(DailyImpressionLimiter.isDailyLimitReached())
        assertEquals(1, PrefsStore.getInt("kU5xlGs1", -1))
    }

    @Test
    fun adUnitIdListsComeFromPrefsDefaultsOrTheWrappedSpec() {
        val prefs = AppContextHolder.getPrefs()
        val group = AdUnitGroup("units_key", "d1", "d2")
        // With nothing stored under units_key, the queue holds the constructor's default ids in
        // their order.
        assertEquals(listOf("d1", "d2"), group.toQueue().toList())
        prefs.edit().putString("units_key", "a,,b").commit() // a stored list wins; each queue is a copy
        // Clearing one returned queue leaves the next call's queue full, so each call builds a new
        // queue.
        group.toQueue().clear()
        // Splitting on commas keeps the empty middle item, so "a,,b" gives three ids.
        assertEquals(listOf("a", "", "b"), group.toQueue().toList())
        prefs.edit().putString("units_key", "").commit()
        // An empty stored string falls back to the defaults instead of giving one blank id.
        assertEquals(listOf("d1", "d2"), group.toQueue().toList())
        prefs.edit().putString("", "x").commit() // an empty key never reads the preferences
        assertEquals(listOf("d"), AdUnitGroup.of("d").toQueue().toList())
        prefs.edit().remove("").commit()
        // Loaders skip blank ids: all blank fails at once (-100); "a,,b" sends requests (no fill: 3).
        assertEquals(-100, bannerFailure(AdUnitGroup("", "", "")))
        prefs.edit().putString("units_key", "a,,b").commit()
        // The blank middle id is skipped and requests still go out, so the failure is no fill (3),
        // not the all-blank -100.
        assertEquals(3, bannerFailure(group))
        // A wrapped spec serves its own ids, or the base spec's while the wrapper is on.
        val wrapped = AdSpecWrapper.wrapSpec(group, "wrap_key", "w1")
        assertEquals(listOf("w1"), wrapped.toQueue().toList())
        AdSpecWrapper.useWrapper = true
        // With the wrapper on, the wrapped spec serves the base group's stored list instead of w1.
        assertEquals(listOf("a", "", "b"), wrapped.toQueue().toList())
        // Hidden: the registered specs' keys and ids are blank, so each list is one blank id.
        assertEquals(listOf(""), AdConfig.getTertiarySpec().toQueue().toList())
    }

    @Test
    fun nativeAdLoadAgainDropsTheRequestInFlight() {
        var failures = 0
        // The two load calls below run before the looper does, so two requests are in flight at
        // once.
        NativeAdHolder(AdUnitGroup.of("unit-a"), false, 0).apply {
            setListener(object : AdEventListener { override fun onError(code: Int) { failures++ } })
            load()
            load()
        }
        // Both requests finish during this idle; a count of 2 would mean the first was not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failures)   // only the second request reports its "no fill"
    }
}
