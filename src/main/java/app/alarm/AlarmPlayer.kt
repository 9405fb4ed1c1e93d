/*
 * Plays the alarm sound for AudioListenService when run. It raises the music stream volume, builds
 * a MediaPlayer from either a ringtone URI or a bundled tune resource, takes audio focus and
 * starts playback. The player is stored back on the service, and the completion listener restarts
 * it so the sound loops. A delayed task on the service's uiHandler later clears that listener,
 * abandons focus and calls stopPlayer. That cleanup relies on run having already set audioManager.
 */
package app.alarm

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaPlayer
import android.os.Build
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.service.AudioListenService
import strings.StringDecoder
import app.util.AlarmSettings
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AlarmPlayer(private val service: AudioListenService) :
    Runnable,
    MediaPlayer.OnCompletionListener, OnAudioFocusChangeListener {

    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    private var player: MediaPlayer? = null

    /**
     * On API 26+ with a built request it abandons that request, otherwise it uses the
     * listener-based legacy call; audioManager must already be assigned by run or the !! throws.
     */
    private fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            audioManager!!.abandonAudioFocusRequest(focusRequest!!)
            focusRequest = null
            return
        }
        audioManager!!.abandonAudioFocus(this)
    }

    companion object {
        /**
         * Detaching the completion listener first stops onCompletion from restarting playback
         * while the service tears the player down.
         */
        private fun releaseAndStop(alarmPlayer: AlarmPlayer) {
            alarmPlayer.player?.setOnCompletionListener(null)
            alarmPlayer.abandonFocus()
            alarmPlayer.service.stopPlayer()
        }
    }

    private fun requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(this).build()
            audioManager!!.requestAudioFocus(focusRequest!!)
            return
        }
        audioManager!!.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only full or transient loss pauses playback; other focus changes are ignored and nothing
        // resumes playback when focus returns.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS)) {
            try {
                if (player?.isPlaying == true) {
                    player?.pause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Restarting from the completion callback makes the alarm loop until releaseAndStop removes
     * this listener.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        try {
            player?.start()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    override fun run() {
        val volumeManager = service.getSystemService(AudioManager::class.java)
        // The current level is stored on the service before it is overwritten below.
        service.previousVolume = volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Example: a max volume of 15 at 40 percent gives 6.0, rounded to 6; a result of 0 is
        // raised to 1 on the next line, so the stream is never set to 0.
        val targetVolume = (
            (volumeManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.0f) * AlarmSettings.volumePercent / 100
        ).roundToInt()


        volumeManager.setStreamVolume(AudioManager.STREAM_MUSIC, max(1, targetVolume), 0)
        audioManager =
            MyApplication.requireInstance().getSystemService(StringDecoder.decode("", "")) as AudioManager?
        val attributes: AudioAttributes =
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build()
        val selectedIndex = AlarmSettings.getSelectedIndex()
        // An index of 0 or below selects the ringtone URI; with no URI set, run returns before
        // focus is requested or any timeout is scheduled.
        if (selectedIndex < 1) {
            val path = AlarmSettings.getRingtoneUri() ?: return
            player = service.mediaPlayer ?: MediaPlayer()
            try {
                player?.also {
                    it.setAudioAttributes(attributes)
                    // reset returns a reused service player to idle so setDataSource is allowed;
                    // prepare runs synchronously, and failures are only logged, leaving player
                    // assigned.
                    it.reset()
                    it.setDataSource(
                        MyApplication.requireInstance(),
                        path
                    )
                    it.prepare()
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
            }

        } else {
            val items = AlarmSettings.getTuneItems()
            // Out-of-range indexes fall back to the second tune
            val tune = items[if (selectedIndex < items.size) selectedIndex else 1]
            // create hands back an already prepared player, or null on failure, in which case the
            // later calls are skipped through the safe calls.
            player = MediaPlayer.create(
                MyApplication.requireInstance(),
                tune.soundResId,
                attributes,
                audioManager!!.generateAudioSessionId()
            )
        }
        service.mediaPlayer = player
        requestFocus()
        player?.setOnCompletionListener(this)


        try {
            player?.start()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

        // Playback is capped at 180000 ms (three minutes) even when the configured timeout is
        // longer.
        service.uiHandler?.postDelayed({ AlarmPlayer.releaseAndStop(this) },
            min(AlarmSettings.timeoutMillis, 180_000L))

    }
}
