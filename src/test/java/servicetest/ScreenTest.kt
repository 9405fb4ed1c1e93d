/*
 * Tests how the response screen and the main screen react to the events and layout the listening
 * service relies on. A SvcKit.Bus counts EventBus events during each test and is closed
 * afterwards, so events from one test are never counted in the next. One test taps the response
 * screen, one lets a real service ring until its timeout reaches ResponseActivity, and one records
 * MainActivity's setup failing while it inflates HomeFragment's layout.
 */
package servicetest

import android.view.InflateException
import android.view.View
import events.LongTimeEvent
import events.ShowResponseEvent
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.activity.ResponseActivity
import findphone.clap.findmyphone.view.FloatLayout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.tensorflow.lite.support.label.Category
import ui.HomeFragment

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    /**
     * Created with each test instance, so it subscribes before any activity or service in the test
     * posts.
     */
    private val bus = SvcKit.Bus()

    @After
    fun tearDown() = bus.close()

    // Tapping the response screen asks to stop the alarm and the service (ShowResponseEvent) and closes it
    @Test
    fun responseTapStopsAlarmAndCloses() {
        val ctl = Robolectric.buildActivity(ResponseActivity::class.java).setup()
        ctl.get().findViewById<View>(R.id.pq).performClick()
        assertEquals(1, bus.count<ShowResponseEvent>())
        assertTrue(ctl.get().isFinishing)
        // The controller is walked through pause, stop and destroy, so the activity is fully torn
        // down before the next test.
        ctl.pause().stop().destroy()
    }

    // The ringing alarm posts LongTimeEvent after its 180 s, and the response screen closes itself on it
    @Test
    fun responseClosesWhenAlarmTimeRunsOut() {
        SvcKit.tuneOff()
        val service = SvcKit.start().get()
        val ctl = Robolectric.buildActivity(ResponseActivity::class.java).setup()
        val activity = ctl.get()
        // A detected category with score 1 makes the service ring, as in ServiceTest.
        service.onCategoryDetected(Category(56, 1f))
        // 179 s in a single step is just short of the 180 s limit, so nothing may have fired yet.
        SvcKit.step(service, 179_000, 179_000)
        assertEquals(0, bus.count<LongTimeEvent>())
        assertFalse(activity.isFinishing)
        // One more second reaches 180 s, when LongTimeEvent must arrive and finish the activity.
        SvcKit.step(service, 1000, 1000)
        assertEquals(1, bus.count<LongTimeEvent>())
        assertTrue(activity.isFinishing)
        ctl.pause().stop().destroy()
    }

    // The mode radio buttons are in HomeFragment's layout (MainActivity's tab 0); HomeFragment is created (onCreate
    // reads the saved mode) but its layout stops at FloatLayout's hidden shadow colour, so no button shows
    @Test
    fun modeButtonsStopAtHiddenColour() {
        val ctl = Robolectric.buildActivity(MainActivity::class.java)
        val e = assertThrows(InflateException::class.java) { ctl.setup() }
        // Walks the cause chain to its deepest throwable, the one raised inside FloatLayout.
        val root = generateSequence<Throwable>(e) { it.cause }.last()
        assertTrue(root is StringIndexOutOfBoundsException)
        assertTrue(root.stackTrace.any { it.className == FloatLayout::class.java.name })
        // ctl.get() still returns the half-created activity after setup has thrown.
        val fragments = ctl.get().supportFragmentManager.fragments
        assertTrue(fragments.single() is HomeFragment)
        // the half-made screens stay subscribed: let them go so that later tests' events do not reach them
        (fragments + ctl.get()).forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
    }
}
