/*
 * Holds the steps that the service and screen tests share. It writes settings the service reads,
 * builds the stop intent, starts AudioListenService with the record permission granted and waits
 * for its background recording. It also advances the main and background loopers together and
 * collects EventBus events. Tests call start before awaitListening or step, since both need the
 * created service. Bus registers when it is constructed and must be closed after each test.
 */
package servicetest

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.util.PreferenceStore
import audio.AudioBinder
import events.AlarmTriggerEvent
import events.LongTimeEvent
import events.ShowResponseEvent
import events.StopAllEvent
import findphone.clap.findmyphone.service.AudioListenService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.StringDecoder
import java.time.Duration
import java.util.Collections

/** Shared steps of the service tests (not a test). */
object SvcKit {
    /**
     * A getter, so every call returns the current test's application and never one captured
     * earlier.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** The mode as HomeFragment's radio buttons save it (hidden key: blank). */
    fun saveMode(mode: Int) = PreferenceStore.putInt(StringDecoder.decode("", ""), mode)

    /** The user's tune switch, stored by AlarmSettings (the tune needs a hidden system-service name). */
    fun tuneOff() = PreferenceStore.putBool("alarm_tune_enabled", false)

    /** MainFragment's flash/vibration switch-off intent (hidden action: blank). */
    fun stopIntent() = Intent(app, AudioListenService::class.java).setAction(StringDecoder.decode("", ""))

    /** Starts the service as HomeFragment's main button does once AntiTamper and its permission check have passed. */
    fun start() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO).let {
        // startCommand(0, 1) delivers the first start with startId 1; later commands in the tests
        // use 2.
        Robolectric.buildService(AudioListenService::class.java, Intent(app, AudioListenService::class.java))
            .create().startCommand(0, 1)
    }

    /** Clap mode starts recording on a background coroutine: wait for it. */
    fun awaitListening(s: AudioListenService): AudioBinder {
        val b = s.onBind(Intent()) as AudioBinder
        // Polls up to 250 × 20 ms = 5 s before failing.
        repeat(250) { if (b.isListening) return b; Thread.sleep(20) }
        throw AssertionError("the service never started listening")
    }

    /** Moves the clock in steps; the service's background looper (ClapDetector, alarm timer) runs after each. */
    fun step(s: AudioListenService, millis: Long, each: Long = 500) = repeat((millis / each).toInt()) {
        // Each step advances the main clock first, then drains the background looper, then the
        // main looper again to run whatever the background posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(each))
        // backgroundHandler must exist, so step only works on a service that has been created.
        shadowOf(s.backgroundHandler!!.looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Collects the events that carry the alarm between the service and the screens. */
    class Bus : AutoCloseable {
        /**
         * Synchronized because events may be posted from a background thread while the test reads
         * the list.
         */
        val got: MutableList<Any> = Collections.synchronizedList(mutableListOf())
        init { EventBus.getDefault().register(this) }
        @Subscribe fun on(e: AlarmTriggerEvent) { got += e }
        @Subscribe fun on(e: StopAllEvent) { got += e }
        @Subscribe fun on(e: LongTimeEvent) { got += e }
        @Subscribe fun on(e: ShowResponseEvent) { got += e }
        /**
         * count locks the list so it cannot change mid-count; the reified T lets "is T" check the
         * event class at run time.
         */
        inline fun <reified T> count() = synchronized(got) { got.count { it is T } }
        override fun close() = EventBus.getDefault().unregister(this)
    }
}
