/*
 * Shows a list of selectable items, marks the row at selectedIndex, and previews a row's item when
 * it is tapped, as a tune, a torch flash or a vibration. A click reads the row index from the
 * view's tag, starts the preview and then rebinds every row so the highlight moves. Tunes run on a
 * one-at-a-time dispatcher that owns the player and the audio focus. Flashes run through a handler
 * on the main looper and use a cached camera id, and vibrations start at once. releaseAll stops
 * all three kinds of preview together.
 */
package r8

import android.graphics.Typeface
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.SelectItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import strings.StringDecoder
import w8.FlashItem
import w8.SelectItem
import model.TuneItem
import w8.VibrationItem
import app.alarm.CameraTorchTask
import app.util.AlarmSettings

class SelectItemAdapter(
    private val activity: SelectItemActivity
) : ItemListAdapter<SelectItem>(), View.OnClickListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Position of the highlighted row; onClick sets it from the tapped view's tag, and
     * onBindViewHolder compares each position against it.
     */
    private var selectedIndex = 0
    private var player: MediaPlayer? = null
    private var focusRequest: AudioFocusRequest? = null
    private var audioManager: AudioManager? = null
    private var vibrator: Vibrator? = null
    /**
     * Created on first use and bound to the main looper, so torch tasks posted from background
     * coroutines run on the main thread.
     */
    private val handlerDelegate = lazy { Handler(Looper.getMainLooper()) }
    private var flashCameraId: String? = null
    // Tunes are prepared and released one at a time, so no player is made after a release or left unreleased
    private val playerDispatcher = Dispatchers.Default.limitedParallelism(1)

    fun getFlashCameraId(): String? {
        return flashCameraId
    }

    fun getHandler(): Handler {
        return handlerDelegate.value
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Releasing the player and abandoning focus go through the same single dispatcher as playTune,
     * so they run after any tune still being prepared, not alongside it.
     */
    fun releaseAll() {
        stopFlash()
        GlobalScope.launch(playerDispatcher) {
            releasePlayer()
            abandonAudioFocus()
        }
        cancelVibration()
    }

    fun setFlashCameraId(id: String?) {
        flashCameraId = id
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sel = position == selectedIndex
        holder.rootView.setSelected(sel)
        (holder.findView(R.id.hc) as TextView).setTypeface(if (sel) Typeface.create(
            StringDecoder.decode("", ""), Typeface.NORMAL) else Typeface.DEFAULT)
        (holder.findView(R.id.hc) as TextView).setText(getItem(position).label)
        // The position is stored in the tag so the one shared click listener can tell which row
        // was tapped; onClick ignores any tag that is not an Int.
        holder.rootView.tag = position
        holder.rootView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bj,
            parent, false))
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only focus losses pause the player; gains and ducking leave it alone, and nothing here
        // resumes a paused player.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) player?.pause()
    }

    override fun onClick(v: View) {
        val index = v.tag
        if (index is Int) {
            selectedIndex = index
            val selItem = getItem(index)
            playItem(selItem)
            // Every row is rebound, not only the old and new ones, because no field keeps the
            // previously highlighted position.
            notifyItemRangeChanged(0, itemCount)
            activity.onItemSelected()
        }
    }

    private fun abandonAudioFocus() {
        // On API 26 and later the stored request is abandoned and cleared; if no request was
        // stored, or on older APIs, the listener-based call is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                audioManager?.abandonAudioFocusRequest(it)
                focusRequest = null
                return
            }
        }
        audioManager?.abandonAudioFocus(this)
    }

    private fun cancelVibration() {
        vibrator?.cancel()
        vibrator = null
    }

    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is kept in a field because abandonAudioFocus needs this same object to
            // release focus.
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(this).build()
            audioManager?.requestAudioFocus(focusRequest!!)
        } else {
            audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun playItem(item: SelectItem) {
        if (item is TuneItem) {
            playTune(item)
        } else if (item is FlashItem) {
            playFlash(item)
        } else if (item is VibrationItem) {
            playVibration(item)
        }
    }

    private fun playFlash(item: FlashItem) {
        GlobalScope.launch(Dispatchers.Default) {
            // Look up a camera id for the torch only once
            if (flashCameraId.isNullOrBlank()) {
                val cameraMgr = (MyApplication.requireInstance().getSystemService(
                    StringDecoder.decode("", "")) as CameraManager?)
                // The first id in the camera list is taken; if the list is empty or the service is
                // missing, the id stays null.
                flashCameraId = cameraMgr?.cameraIdList?.takeIf { it.isNotEmpty() }?.get(0)
            }; stopFlash(); getHandler().post(CameraTorchTask(this@SelectItemAdapter, item))
        }
    }

    fun playTune(item: TuneItem?) {
        GlobalScope.launch(playerDispatcher) {
            releasePlayer()
            audioManager = MyApplication.requireInstance().getSystemService(
                StringDecoder.decode("", "")) as AudioManager?
            val attrs = AudioAttributes.Builder().setContentType(
                AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build()
            try {
                // A null item with a saved uri plays that uri, and its player is set up and
                // prepared synchronously here; otherwise the item's sound resource is loaded with
                // a fresh audio session id.
                if (item == null && AlarmSettings.getRingtoneUri() != null) {
                    player = MediaPlayer()
                    player?.setAudioAttributes(attrs)
                    player?.setDataSource(MyApplication.requireInstance(), AlarmSettings.getRingtoneUri()!!)
                    player?.prepare()
                } else {
                    player = MediaPlayer.create(MyApplication.requireInstance(),
                        item!!.soundResId,
                        attrs,
                        audioManager!!.generateAudioSessionId())
                }
                // Focus is requested only after a player exists; the completion listener later
                // releases both the player and the focus.
                requestAudioFocus()
                player?.setOnCompletionListener(TuneCompletionListener())
                player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playVibration(item: VibrationItem) {
        vibrator =
            MyApplication.requireInstance().getSystemService(StringDecoder.decode("", "")) as Vibrator?
        vibrator
            ?.let { (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.vibrate(VibrationEffect.createWaveform(item.pattern,
                -1)) else it.vibrate(item.pattern, -1)) }
    }

    /**
     * Release and clearing the field sit in finally, so the player is freed even when stop throws.
     */
    private fun releasePlayer() {
        try {
            player?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            player?.release()
            player = null
        }
    }

    fun stopFlash() {
        // A null token removes every queued callback, so a pending torch task cannot switch the
        // torch back on after it is turned off here.
        getHandler().removeCallbacksAndMessages(null)
        val cameraMgr = (MyApplication.requireInstance().getSystemService(
            StringDecoder.decode("", "")) as CameraManager?)
        try {
            // The torch is switched off only when both a cached camera id and the camera service
            // exist; any error is printed and ignored.
            flashCameraId?.takeIf { cameraMgr != null }
                ?.let { cameraMgr!!.setTorchMode(flashCameraId!!, false) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class TuneCompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            // The listener is detached first, then the player and the focus are given up in the
            // same way as releaseAll does.
            player?.setOnCompletionListener(null)
            releasePlayer()
            abandonAudioFocus()
        }
    }
}
