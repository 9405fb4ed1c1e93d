/*
 * Checks the Start screen's button. Online, it shows a loading layer and waits for an interstitial
 * before opening Main; offline, it opens Main at once. tap builds a fresh screen and clicks the
 * button, and openedMain checks that Main was started and that Start is finishing. Offline is made
 * by replacing the mobile and wifi entries on the shadow connectivity manager with disconnected
 * ones.
 */
package navtest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.activity.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private fun tap(): StartActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.findViewById<View>(R.id.n2).performClick()
        return start
    }

    private fun openedMain(start: StartActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun tapWaitsForTheInterstitialOnlineAndOpensMain() {
        // Online: the loading layer shows while the interstitial may still come (15 s by default).
        var start = tap()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.be).visibility)
        // 14 s and then 2 s more straddle the 15 s default: nothing is started at 14 s, and Main
        // is started by 16 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertNull(shadowOf(start).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        openedMain(start)

        // Offline: no ad can come, so the tap goes straight on.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            // Each entry is disconnected and not available, so neither network reads as connected.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, false, NetworkInfo.State.DISCONNECTED))
        }
        start = tap()
        // Offline, the loading layer never shows.
        assertEquals(View.GONE, start.findViewById<View>(R.id.be).visibility)
        openedMain(start)
    }
}
