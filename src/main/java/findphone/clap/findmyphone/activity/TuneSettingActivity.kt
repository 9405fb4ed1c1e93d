/*
 * Lets the user adjust an alarm tune's settings and preview it: a switch that enables or dims the
 * other controls, a volume slider, a duration radio group, and a play/stop row. Each setting is
 * written to AlarmSettings as soon as it changes. Play and stop run as coroutines on one
 * single-threaded dispatcher and share the isPlaying flag, the mediaPlayer field and mainHandler,
 * which holds the delayed auto-stop. onDestroy clears that handler and releases the player and
 * audio focus.
 */
package findphone.clap.findmyphone.activity

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.core.view.children
import base.BaseActivity
import app.binding.TuneSettingBinding
import events.PlaybackStoppedEvent
import session.ActivityTransitionHelper
import session.AppSession
import app.util.ActivityUiHelper
import app.util.AlarmSettings
import app.util.DurationHelper
import strings.StringDecoder
import model.TuneItem
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own audio focus listener, so the same instance is registered on request and
 * unregistered on abandon.
 */
class TuneSettingActivity : BaseActivity(), AudioManager.OnAudioFocusChangeListener {

    private lateinit var binding: TuneSettingBinding

    /**
     * Holds the one preview player; it is null when nothing has been created or after
     * releaseMediaPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Kept only on API 26 and above so the same request object can be abandoned later.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioManager: AudioManager? = null

    /**
     * Main-thread handler whose only queued work is the auto-stop posted by playTune; clearing it
     * cancels that stop.
     */
    private var mainHandler: Handler? = null

    /**
     * Index into AlarmSettings.getTuneItems(), or -1 for the ringtone path that uses the stored
     * ringtone name and URI.
     */
    private var tuneIndex = 1

    /**
     * Atomic because the playback coroutines and the UI listeners both read it.
     */
    private val isPlaying = AtomicBoolean(false)

    // Play and stop run one at a time, so a stop waits for a player that is still being prepared
    private val playbackDispatcher = Dispatchers.Default.limitedParallelism(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TuneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.applyStatusBarStyle(this)
        setSupportActionBar(binding.toolbar)
        ActivityUiHelper.setupToolbar(binding.toolbar, false)
        setHomeAsUpEnabled(true)
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ej)
        }
        // Reads an int extra whose key comes from StringDecoder, defaulting to 1 when absent.
        tuneIndex = intent.getIntExtra(StringDecoder.decode("", ""), 1)

        // For -1 the title is the saved ringtone name, falling back to the first tune item's label
        // when that name is blank.
        if (tuneIndex == -1) {
            if (!AlarmSettings.getRingtoneName().isBlank()) {
                setToolbarTitle(AlarmSettings.getRingtoneName())
            } else {
                title = AlarmSettings.getTuneItems()[0].label
            }
        } else {
            title = AlarmSettings.getTuneItems()[tuneIndex].label
        }
        // Created before initView so the play row and the later playback code always find a
        // handler.
        mainHandler = Handler(Looper.getMainLooper())
        initView()
        AppSession.getInstance().load()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.b, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // ActivityTransitionHelper is notified only when the activity is really finishing, not on
        // every pause.
        if (isFinishing) {
            ActivityTransitionHelper.onActivityFinishing(this, false, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.m3 -> {
                // Saving confirms the choice: -1 is stored as index 0, then PlaybackStoppedEvent
                // is posted before closing.
                if (tuneIndex == -1) {
                    AlarmSettings.setSelectedIndex(0)
                } else {
                    AlarmSettings.setSelectedIndex(tuneIndex)
                }
                EventBus.getDefault().post(PlaybackStoppedEvent())
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Drops any pending auto-stop before releasing, so the delayed reset cannot run against a
        // destroyed activity.
        mainHandler?.removeCallbacksAndMessages(null)
        releaseMediaPlayer()
        releaseAudioFocus()
        super.onDestroy()
    }

    private fun initView() {
        binding.toggleSwitch.isChecked = AlarmSettings.isCustomSettingEnabled()
        binding.toggleSwitch.setOnCheckedChangeListener(this::onSwitchCheckedChanged)
        updateControlsEnabled(AlarmSettings.isCustomSettingEnabled())
        if (tuneIndex == -1) {
            binding.tuneIcon.setImageResource(R.mipmap.aq)
        } else {
            binding.tuneIcon.setImageResource(AlarmSettings.getTuneItems()[tuneIndex].iconResId)
        }
        binding.volumeSlider.progress = AlarmSettings.getVolumePercent()
        binding.volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The slider can reach 0, but at least 1 percent is stored so the alarm is never
                // saved as silent.
                val realProgress = progress.coerceAtLeast(1)
                AlarmSettings.setVolumePercent(realProgress)
                if (isPlaying.get() && audioManager != null) {
                    // Volume is changed live only while previewing. For example, a max of 15 at 50
                    // percent gives 7.5, rounded to 8; at 1 percent, 0.15 rounds to 0 and is
                    // raised to 1.
                    val targetVolume = (1f * audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            * AlarmSettings.getVolumePercent() / 100).roundToInt().coerceAtLeast(1)
                    audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // The saved duration passes through DurationHelper.resolve first; any value other than the
        // four fixed lengths selects the last option.
        val result = DurationHelper.resolve(AlarmSettings.getDurationMillis().toInt(), AlarmSettings.getDurationLimit())
        val checkedId = when (result) {
            15_000 -> R.id.eq
            30_000 -> R.id.er
            60_000 -> R.id.es
            120_000 -> R.id.et
            else -> R.id.eu
        }
        binding.optionGroup.check(checkedId)
        binding.optionGroup.setOnCheckedChangeListener(this::onDurationChecked)
        binding.previewRow.setOnClickListener { onPlayButtonClicked(this, it) }
    }

    private fun onSwitchCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        AlarmSettings.setCustomSettingEnabled(isChecked)
        updateControlsEnabled(isChecked)
    }

    private fun onDurationChecked(group: RadioGroup, checkedId: Int) {
        // Any id other than the four fixed options, including the last one, stores Int.MAX_VALUE
        // as the duration.
        var duration = Int.MAX_VALUE
        when (checkedId) {
            R.id.eq -> duration = 15_000
            R.id.er -> duration = 30_000
            R.id.es -> duration = 60_000
            R.id.et -> duration = 120_000
        }
        AlarmSettings.setDurationMillis(duration)
    }

    /**
     * The row toggles between play and stop. Which path runs is decided from isPlaying at tap
     * time.
     */
    private fun onPlayButtonClicked(activity: TuneSettingActivity, view: View) {
        if (activity.isPlaying.get()) {
            // Stopping cancels the auto-stop and detaches the completion listener first, so the
            // player being released is not restarted by its loop callback.
            GlobalScope.launch(activity.playbackDispatcher) {
                if (activity.mainHandler != null) {
                    activity.mainHandler!!.removeCallbacksAndMessages(null)
                }
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer!!.setOnCompletionListener(null)
                }
                activity.releaseMediaPlayer()
                activity.releaseAudioFocus()
                activity.isPlaying.set(false)
                activity.refreshPlayStatus()
            }
        } else {
            if (activity.tuneIndex == -1) {
                activity.playTune(null)
            } else {
                activity.playTune(AlarmSettings.getTuneItems()[activity.tuneIndex])
            }
        }
    }

    /**
     * Shared by the auto-stop timer and the playback error path; it clears the flag before
     * releasing so the button redraws as play.
     */
    private fun resetPlayback(activity: TuneSettingActivity) {
        activity.mediaPlayer?.setOnCompletionListener(null)
        activity.isPlaying.set(false)
        activity.releaseAudioFocus()
        activity.releaseMediaPlayer()
        activity.refreshPlayStatus()
    }

    private fun startPlayer(activity: TuneSettingActivity, mp: MediaPlayer) {
        try {
            // Restarts the player held in the field, not the mp argument; any exception is printed
            // and swallowed.
            activity.mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * API 26 and above use an AudioFocusRequest; older versions use the stream-based call with the
     * same listener.
     */
    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this).build()
            audioManager?.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun releaseAudioFocus() {
        // The else branch covers older versions and the case where no request object was stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
            audioManager?.abandonAudioFocusRequest(audioFocusRequest!!)
            audioFocusRequest = null
        } else {
            audioManager?.abandonAudioFocus(this)
        }
    }

    /**
     * Preview setup runs off the main thread, because preparing a ringtone URI blocks.
     */
    private fun playTune(item: TuneItem?) {
        GlobalScope.launch(playbackDispatcher) {
            // A previous auto-stop is cancelled so the timer posted at the end starts fresh.
            mainHandler?.removeCallbacksAndMessages(null)
            // Only one queued play can move isPlaying from false to true; a second one skips setup
            // and only re-posts the timer.
            if (isPlaying.compareAndSet(false, true)) {
                // Any leftover player is released before a new one is built, so at most one
                // exists.
                releaseMediaPlayer()

                val application = MyApplication.requireInstance()
                // The service name comes from StringDecoder; a failed cast or missing service ends
                // the coroutine before a player or timer is set up.
                audioManager = application.getSystemService(StringDecoder.decode(
                    "",
                    ""))
                        as? AudioManager
                if (audioManager == null) {
                    return@launch
                }
                val maxValue = 1f * audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Applies the saved percentage to the music stream before playing, using the same
                // rounding and minimum of 1 as the slider.
                val targetVolume = (maxValue * AlarmSettings.volumePercent / 100).roundToInt().coerceAtLeast(1)
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)

                val attrs = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()

                try {
                    // A tune item plays its bundled sound resource through MediaPlayer.create.
                    // Otherwise the stored ringtone URI is opened and prepared synchronously on
                    // this thread.
                    if (item != null || AlarmSettings.getRingtoneUri() == null) {
                        mediaPlayer = MediaPlayer.create(application, item!!.soundResId, attrs,
                            audioManager!!.generateAudioSessionId())
                    } else {
                        mediaPlayer = MediaPlayer()
                        mediaPlayer?.setAudioAttributes(attrs)
                        mediaPlayer?.setDataSource(application, AlarmSettings.getRingtoneUri()!!)
                        mediaPlayer?.prepare()
                    }
                    // Focus is requested only after the player exists, so a failed creation never
                    // takes focus.
                    requestAudioFocus()
                    // Restart when the tune ends so it keeps playing until stopped
                    mediaPlayer?.setOnCompletionListener { mp ->
                        startPlayer(this@TuneSettingActivity, mp)
                    }
                    mediaPlayer?.start()
                    refreshPlayStatus()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure while creating, preparing or starting the player resets the
                    // flag, focus, player and button together.
                    resetPlayback(this@TuneSettingActivity)
                }
            }
            // Stop playback once the configured duration has passed
            mainHandler?.postDelayed({
                resetPlayback(this@TuneSettingActivity)
            }, AlarmSettings.timeoutMillis)
        }
    }

    /**
     * The option group's children are disabled one by one as well, since disabling a RadioGroup
     * alone does not disable its buttons.
     */
    private fun updateControlsEnabled(enabled: Boolean) {
        setViewEnabledWithAlpha(binding.valueText, enabled)
        setViewEnabledWithAlpha(binding.volumeSlider, enabled)
        setViewEnabledWithAlpha(binding.titleText, enabled)
        setViewEnabledWithAlpha(binding.optionGroup, enabled)
        for (child in binding.optionGroup.children) {
            child.isEnabled = enabled
        }
    }

    /**
     * Callers include coroutines on playbackDispatcher, so the icon and label update is started
     * with launch from the activity's own scope.
     */
    private fun refreshPlayStatus(): Job = launch {
        if (isPlaying.get()) {
            binding.iconStart.setImageResource(R.drawable.er)
            binding.labelText.setText(R.string.fl)
        } else {
            binding.iconStart.setImageResource(R.drawable.es)
            binding.labelText.setText(R.string.fn)
        }
    }

    /**
     * stop() may throw depending on player state; release and nulling happen in finally so the
     * field is cleared either way.
     */
    private fun releaseMediaPlayer() {
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Disabled views are shown at half opacity.
     */
    private fun setViewEnabledWithAlpha(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only full or transient focus loss is handled: the player is paused while isPlaying and
        // the auto-stop timer are left as they are, and nothing here resumes it on regain.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            try {
                mediaPlayer?.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
