/*
 * Drives AudioListenService end to end. SvcKit starts it with the record permission granted, waits
 * for its background recording, and steps the main and background loopers, while a per-test Bus
 * counts alarm events. Tests cover the foreground notification, a clap simulated through
 * ShadowAudioRecord, the score threshold and the 3 s gap fed through onCategoryDetected, and the
 * stop intent with and without a ringing alarm. Others cover how AlarmPlayer picks the tune and
 * sets the music volume. Settings are written through AlarmSettings and PreferenceStore before the
 * service starts; the tune only plays once the main looper idles.
 */
package servicetest

import android.app.Notification
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.media.AudioRecord
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.alarm.AlarmPlayer
import app.util.AlarmSettings
import events.AlarmTriggerEvent
import events.LongTimeEvent
import events.StopAllEvent
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.SplashActivity
import findphone.clap.findmyphone.service.AudioListenService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.tensorflow.lite.support.label.Category
import servicetest.SvcKit.app

@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    private val bus = SvcKit.Bus()

    @After
    fun tearDown() = bus.close()

    // The main button's intent starts clap listening (the default mode) as a foreground service with its notification
    @Test
    fun listenStartsClapModeInForeground() {
        val service = SvcKit.start().get()
        // The wait is needed because recordingState is read right after and recording begins on a
        // background coroutine.
        val binder = SvcKit.awaitListening(service)
        assertEquals(1, binder.getRecordMode())
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, service.audioRecord!!.recordingState)
        val n = shadowOf(service).lastForegroundNotification
        assertEquals(2, shadowOf(service).lastForegroundNotificationId)
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The notification's RemoteViews are applied into a throwaway FrameLayout, so that its
        // title TextView oq can be read.
        val title = n.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.oq)
        assertEquals(app.getString(R.string.bu), title.text.toString())
        // The tap intent is checked through its saved intent, which reopens the app through
        // SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    // A clap at the microphone raises the alarm event and the ringing state; silence raises none; the alarm's
    // time ends the ringing state, with flash and vibration off too
    @Test
    fun clapAtMicrophoneRaisesAlarm() {
        SvcKit.tuneOff()
        AlarmSettings.setFlashEnabled(false)
        AlarmSettings.setVibrateEnabled(false)
        val clap = AtomicBoolean(false)
        // The provider is asked on each AudioRecord read. clap is a one-shot flag that the next
        // read consumes.
        ShadowAudioRecord.setSourceProvider { // silence; once asked, a 20 ms loud burst
            object : AudioRecordSource {
                override fun readInFloatArray(data: FloatArray, offset: Int, size: Int, blocking: Boolean): Int {
                    data.fill(0f, offset, offset + size)
                    // 320 samples of 0.5, starting at the buffer's midpoint, form the loud burst;
                    // the rest of the buffer stays zero.
                    if (clap.getAndSet(false)) data.fill(0.5f, offset + size / 2, offset + size / 2 + 320)
                    return size
                }
            }
        }
        val service = SvcKit.start().get()
        val binder = SvcKit.awaitListening(service)
        // 3 s of silence in 500 ms steps must raise no alarm.
        SvcKit.step(service, 3000)
        assertEquals(0, bus.count<AlarmTriggerEvent>())
        assertFalse(binder.isRinging)
        clap.set(true)
        // The flag is consumed by the very next read, so this second of stepping feeds exactly one
        // burst.
        SvcKit.step(service, 1000)
        assertEquals(1, bus.count<AlarmTriggerEvent>())
        assertTrue(binder.isRinging)
        // 180 s in 5 s steps, 36 of them, reaches the alarm's limit, which posts LongTimeEvent and
        // ends the ringing.
        SvcKit.step(service, 180_000, 5000)
        assertEquals(1, bus.count<LongTimeEvent>())
        assertFalse(binder.isRinging)
    }

    // The clap rule: a score above 100 - sensitivity (default 50) in percent, and alarms at least 3 s apart
    @Test
    fun clapScoreMustBeatSensitivityAndClapsAreThreeSecondsApart() {
        SvcKit.tuneOff()
        val service = SvcKit.start().get()
        // A score of 0.5 is 50 %, which is not above 100 - 50 = 50, so there is no alarm.
        service.onCategoryDetected(Category(56, 0.5f))
        assertEquals(0, bus.count<AlarmTriggerEvent>())
        // 0.52 is 52 %, above 50, and rings. The 1.0 right after falls inside the 3 s gap, so the
        // count stays at 1.
        service.onCategoryDetected(Category(56, 0.52f))
        service.onCategoryDetected(Category(56, 1f))
        assertEquals(1, bus.count<AlarmTriggerEvent>())
        // 3.1 s of real time passes the 3 s gap, so the next clap rings again.
        Thread.sleep(3100) // the gap is taken on the wall clock
        service.onCategoryDetected(Category(56, 1f))
        assertEquals(2, bus.count<AlarmTriggerEvent>())
    }

    // Word mode is saved under the blank key that the service also reads as its GPU flag (a Boolean): no service
    @Test
    fun wordModeStopsAtSharedHiddenKey() {
        SvcKit.saveMode(2)
        val e = assertThrows(ClassCastException::class.java) { SvcKit.start() }
        assertTrue(e.message!!.contains("java.lang.Boolean"))
    }

    // The flash switch's stop action (blank, so "stop all") stops the ringing alarm, listening and the service,
    // which the system then destroys
    @Test
    fun stopActionStopsEverything() {
        SvcKit.tuneOff()
        val ctl = SvcKit.start()
        val service = ctl.get()
        val binder = SvcKit.awaitListening(service)
        service.onCategoryDetected(Category(56, 1f))
        assertTrue(binder.isRinging)
        // withIntent swaps the controller's intent, so startCommand delivers the stop action to
        // the same running service; startId 2 follows the first start.
        ctl.withIntent(SvcKit.stopIntent()).startCommand(0, 2)
        assertEquals(1, bus.count<StopAllEvent>())
        // isStoppedBySelf records the stopSelf call; ctl.destroy then plays the system's destroy.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertFalse(binder.isRinging || binder.isListening)
        assertNull(service.audioRecord)
        ctl.destroy()
    }

    // No alarm ringing: the stop action keeps listening; to an idle service (Splash's launch action) it drops the notification
    @Test
    fun stopActionWithoutAlarm() {
        val ctl = SvcKit.start()
        val binder = SvcKit.awaitListening(ctl.get())
        // Without a ring, the stop action leaves listening running and keeps the foreground state.
        ctl.withIntent(SvcKit.stopIntent()).startCommand(0, 2)
        assertTrue(binder.isListening)
        assertFalse(shadowOf(ctl.get()).isForegroundStopped)

        // This service's first command is the stop action, so it never starts listening. It still
        // posts notification 2 but leaves the foreground at once, without stopSelf and without
        // StopAllEvent.
        val idle = Robolectric.buildService(AudioListenService::class.java, SvcKit.stopIntent()).create().startCommand(0, 1).get()
        assertEquals(2, shadowOf(idle).lastForegroundNotificationId)
        assertTrue(shadowOf(idle).isForegroundStopped)
        assertFalse(shadowOf(idle).isStoppedBySelf)
        assertEquals(0, bus.count<StopAllEvent>())
    }

    /** A fresh service rings as a clap makes it; its tune then runs on the main looper (playTune). */
    private fun ring() = SvcKit.start().also { it.get().onCategoryDetected(Category(56, 1f)) }

    /**
     * Idling the main looper runs the tune start that was queued when the service rang.
     */
    private fun playTune() = shadowOf(Looper.getMainLooper()).idle()

    private fun assertTuneStopsAtHiddenAudioService() {
        val e = assertThrows(NullPointerException::class.java) { playTune() }
        // stackTrace[0] is the throwing frame, so the null pointer must arise inside AlarmPlayer
        // itself.
        assertEquals(AlarmPlayer::class.java.name, e.stackTrace[0].className)
    }

    // The tune index: out of range falls back to tune 1 (no IndexOutOfBounds), below 1 plays the custom tune; both then
    // stop where AlarmPlayer asks for the audio service under its hidden (blank) name
    @Test
    fun tuneIndexFallsBackAndStopsAtHiddenServiceName() {
        // size is one past the last valid index, the smallest value that is out of range.
        AlarmSettings.setSelectedIndex(AlarmSettings.getTuneItems().size)
        val builtIn: AudioListenService = ring().get()
        assertTuneStopsAtHiddenAudioService()
        // The built-in tune's failed start leaves no MediaPlayer on the service.
        assertNull(builtIn.mediaPlayer)

        val uri = Uri.parse("content://media/external/audio/media/7")
        // ShadowMediaPlayer only accepts data sources registered beforehand. MediaInfo(1000, 0)
        // gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        AlarmSettings.setRingtoneUri(uri)
        AlarmSettings.setSelectedIndex(-1)
        val custom = ring().get()
        assertTuneStopsAtHiddenAudioService()
        // The custom player exists and holds the picked URI, even though the run failed later.
        assertEquals(DataSource.toDataSource(app, uri), shadowOf(custom.mediaPlayer).dataSource)
    }

    // What plays: the settings tab's volume (by default 100 % of the music stream, never below 1) until stopped while the
    // custom switch is off, the custom volume and duration while it is on; the user's volume comes back on stop
    @Test
    fun alarmPlaysSettingsTabVolumeOrCustomOneAndRestores() {
        AlarmSettings.setSelectedIndex(0) // the custom tune with none picked: nothing plays, no hidden name is reached
        val audio = app.getSystemService(AudioManager::class.java)
        // The user's volume before ringing, which must come back after the stop.
        val before = audio.getStreamVolume(STREAM_MUSIC)
        val ctl = ring()
        playTune()
        // The default volume of 100 % sets the stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC))
        ctl.withIntent(SvcKit.stopIntent()).startCommand(0, 2)
        assertEquals(before, audio.getStreamVolume(STREAM_MUSIC))

        AlarmSettings.setVolume(0)
        ring()
        playTune()
        // A volume of 0 is raised to the minimum of 1.
        assertEquals(1, audio.getStreamVolume(STREAM_MUSIC))

        val max = audio.getStreamMaxVolume(STREAM_MUSIC)
        AlarmSettings.setVolume(80)
        AlarmSettings.setCustomSettingEnabled(true)
        AlarmSettings.setVolumePercent(40)
        AlarmSettings.setDurationMillis(15_000)
        ring()
        playTune()
        // With the custom switch on, the volume is 40 % of the maximum, rounded: a maximum of 15,
        // for example, gives 15 × 0.4 = 6.
        assertEquals((max * 0.4f).roundToInt(), audio.getStreamVolume(STREAM_MUSIC))
        // timeoutMillis follows the custom duration.
        assertEquals(15_000L, AlarmSettings.timeoutMillis)
        AlarmSettings.setCustomSettingEnabled(false)
        ring()
        playTune()
        // With the custom switch off again, the settings tab's 80 % applies and the ring has no
        // time limit, Int.MAX_VALUE.
        assertEquals((max * 0.8f).roundToInt(), audio.getStreamVolume(STREAM_MUSIC))
        assertEquals(Int.MAX_VALUE.toLong(), AlarmSettings.timeoutMillis)
    }
}
