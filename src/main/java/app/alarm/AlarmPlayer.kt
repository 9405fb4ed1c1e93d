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

    private fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) {
            audioManager!!.abandonAudioFocusRequest(focusRequest!!)
            focusRequest = null
            return
        }
        audioManager!!.abandonAudioFocus(this)
    }

    companion object {
        private fun releaseAndStop(alarmPlayer: AlarmPlayer) {
            alarmPlayer.player?.setOnCompletionListener(null)
            alarmPlayer.abandonFocus()
            alarmPlayer.service.stopPlayer()
        }
    }

    private fun requestFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = AudioFocusRequest.Builder(1).setOnAudioFocusChangeListener(this).build()
            audioManager!!.requestAudioFocus(focusRequest!!)
            return
        }
        audioManager!!.requestAudioFocus(this, 3, 1)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if ((focusChange == -2 || focusChange == -1)) {
            try {
                if (player?.isPlaying == true) {
                    player?.pause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        try {
            player?.start()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    override fun run() {
        val audioManager2 = service.getSystemService(AudioManager::class.java)
        service.previousVolume = audioManager2.getStreamVolume(3)
        val roundedInt = (
            (audioManager2.getStreamMaxVolume(3) * 1.0f) * AlarmSettings.volumePercent / 100
        ).roundToInt()


        audioManager2.setStreamVolume(3, max(1, roundedInt), 0)
        audioManager =
            MyApplication.requireInstance().getSystemService(StringDecoder.decode("", "")) as AudioManager?
        val build: AudioAttributes =
            AudioAttributes.Builder().setContentType(2).setLegacyStreamType(3).setUsage(1).build()
        val selectedIndex = AlarmSettings.getSelectedIndex()
        if (selectedIndex < 1) {
            val path = AlarmSettings.getRingtoneUri() ?: return
            player = service.mediaPlayer ?: MediaPlayer()
            try {
                player?.also {
                    it.setAudioAttributes(build)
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
            player = MediaPlayer.create(
                MyApplication.requireInstance(),
                tune.soundResId,
                build,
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

        service.uiHandler?.postDelayed({ AlarmPlayer.releaseAndStop(this) },
            min(AlarmSettings.timeoutMillis, 180_000L))

    }
}
