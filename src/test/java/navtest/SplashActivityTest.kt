/*
 * Checks the launcher entry. The splash starts the audio listening service at once, waits about
 * three seconds, then finishes and opens the next screen. launch asserts that the splash is the
 * launch activity, runs it, checks the timing on both sides of three seconds and returns the
 * intent it started. The test then stores a flag and shows that a second launch throws during
 * setup.
 */
package navtest

import android.content.Intent
import android.os.Looper
import app.tracker.ForegroundListener
import app.util.PreferenceStore
import findphone.clap.findmyphone.activity.GuideActivity
import findphone.clap.findmyphone.activity.SplashActivity
import findphone.clap.findmyphone.service.AudioListenService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.StringDecoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun launch(): Intent? {
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launcher)
        val splash = controller.setup().get()
        val service = shadowOf(app).nextStartedService
        assertEquals(AudioListenService::class.java.name, service.component!!.className)
        // 2.9 s and then 0.2 s more straddle the three-second wait: nothing is started at 2.9 s,
        // and the splash is finishing by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        // The started intent stays recorded on the shadow after destroy, so it can be read
        // afterwards.
        controller.destroy()
        return shadowOf(splash).nextStartedActivity
    }

    // Hidden: the remote flag key of the language route is blank, so a first run goes to the guide;
    // the guide-done flag and the mode share one (blank) key, so after the guide the mode read throws.
    @Test
    fun launcherIntentWaitsThreeSecondsThenOpensGuide() {
        assertEquals(GuideActivity::class.java.name, launch()!!.component!!.className)
        PreferenceStore.putBool(StringDecoder.decode("", ""), true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launcher)
        // Setup throws ClassCastException because the value read at start is a stored boolean of
        // the wrong type.
        assertThrows(ClassCastException::class.java) { controller.setup() }
        ForegroundListener.clearListener()  // what onDestroy does; the half-created splash cannot be destroyed
    }
}
