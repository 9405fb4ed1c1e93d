/*
 * Listens in the background for either a clap, using a TensorFlow Lite audio classifier fed by an
 * AudioRecord, or a spoken keyword through SpeechManager, and raises an alarm of torch blinking,
 * vibration and sound when one is heard. Each start command rereads the stored mode and makes sure
 * the microphone foreground notification is up. It then either handles a stop or pause action, or
 * starts the listener for that mode. Detections reach the public onCategoryDetected or the
 * onSpeechResult callback, and both lead to triggerAlarm, which posts work to several handlers
 * with three-minute timeouts. The running, listening and foregroundStarted flags are shared by all
 * these paths and mirrored to bound clients through the ServiceController binder.
 */
package findphone.clap.findmyphone.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.SplashActivity

import app.alarm.AlarmPlayer
import app.alarm.ClapDetector
import app.alarm.TorchBlinker

import app.util.Analytics
import app.util.AlarmSettings
import util.HandlerFactory
import app.util.PreferenceStore

import premium.PremiumManager

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import strings.StringDecoder

import speech.PermissionException
import speech.SpeechManager
import speech.SpeechResultListener
import speech.UnavailableException

import org.greenrobot.eventbus.EventBus
import org.tensorflow.lite.support.audio.TensorAudio
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.audio.classifier.AudioClassifier
import org.tensorflow.lite.task.core.BaseOptions

import events.AlarmTriggerEvent
import events.LongTimeEvent
import events.SpeechErrorEvent
import events.StopAllEvent

import controller.ServiceController

/**
 * Implements SpeechResultListener so that this service itself is the listener passed to
 * SpeechManager.listen in speech mode.
 */
class AudioListenService : Service(), SpeechResultListener {

    /**
     * The action constants are compared against incoming intent actions in onStartCommand, and
     * CHANNEL_ID is the channel startForegroundNotification posts to.
     */
    companion object {
        @JvmField
        val CHANNEL_ID = StringDecoder.decode("", "")
        @JvmField
        val ACTION_STOP_ALL = StringDecoder.decode("", "")
        @JvmField
        val ACTION_STOP_CLAP = StringDecoder.decode("", "")
        @JvmField
        val ACTION_PAUSE_CLAP = StringDecoder.decode("", "")
        @JvmField
        val ACTION_STOP_VIBRATE = StringDecoder.decode("", "")
        @JvmField
        val ACTION_STOP_TORCH = StringDecoder.decode("", "")

        /**
         * These values are compared with the mode read from preferences; any other stored value
         * starts no listener, and the notification falls back to the clap title.
         */
        private const val MODE_AUDIO = 1
        private const val MODE_SPEECH = 2
    }

    /**
     * Time of the last accepted clap, used to drop detections that come within 3000 ms of it.
     */
    private var lastEventTime = 0L
    /**
     * Set just before a speech listen starts; a result that arrives less than 100 ms later is
     * reported as an error.
     */
    private var lastSpeechTime = 0L
    /**
     * True while an alarm is ringing; triggerAlarm sets it last, and every stop path and the alarm
     * timeout clear it.
     */
    private var running = false
    /**
     * True once the recorder or the recognizer has started; it keeps startClapRecord from opening
     * a second recorder and decides whether stop actions also drop the notification.
     */
    private var listening = false
    /**
     * Keeps each start command from rebuilding the notification; stopForegroundService resets it
     * so the next command posts it again.
     */
    private var foregroundStarted = false
    private var recordMode = MODE_AUDIO
    private var binder: ServiceController? = null

    var classifier: AudioClassifier? = null
    var audioRecord: AudioRecord? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * A value of -1 means there is no volume to restore; stopPlayer restores the music stream to
     * this value when it is zero or more, then resets it.
     */
    var previousVolume = -1

    var tensorBuffer: TensorAudio? = null
    var torchOn = false

    var cameraId: String? = null
        private set
    var cameraManager: CameraManager? = null
        private set
    private var vibrator: Vibrator? = null

    /**
     * torchHandler and backgroundHandler run on their own HandlerThreads, created in onCreate; the
     * UI, camera and vibrate handlers run on the main looper.
     */
    var torchHandler: Handler? = null
        private set
    var backgroundHandler: Handler? = null
        private set
    var uiHandler: Handler? = Handler(Looper.getMainLooper())
        private set
    var cameraHandler: Handler? = Handler(Looper.getMainLooper())
        private set
    private var vibrateHandler: Handler? = Handler(Looper.getMainLooper())
    // Start commands set up the classifier and the recorder one at a time
    private val recordDispatcher = Dispatchers.IO.limitedParallelism(1)

    // The GPU delegate is used unless an earlier attempt to use it failed
    private var classifierOptions = AudioClassifier.AudioClassifierOptions
        .builder()
        .setBaseOptions(BaseOptions.builder().setNumThreads(-1).also { builder ->
            if (!PreferenceStore.getBool(StringDecoder.decode("", ""), false)) {
                // setNumThreads(-1) leaves the thread count to the runtime.
                builder.useGpu()
            }
        }.build())
        .build()

    /**
     * Builds the binder and the two worker threads; onStartCommand and triggerAlarm post to these
     * handlers, so the threads must exist before any command arrives.
     */
    override fun onCreate() {
        super.onCreate()
        recordMode = PreferenceStore.getInt(StringDecoder.decode("", ""), MODE_AUDIO)
        MyApplication.ensureNotificationChannel(this)

        // Clients bound through this object can read the mode and stop everything; the service
        // pushes listening and ringing state into it.
        binder = object : ServiceController() {
            override fun getRecordMode(): Int = this@AudioListenService.recordMode
            override fun stopListening() = this@AudioListenService.stopEverything()
        }

        val backgroundThread = HandlerThread(StringDecoder.decode("", ""))
        val torchThread = HandlerThread(StringDecoder.decode("", ""))
        backgroundThread.start()
        torchThread.start()
        torchHandler = HandlerFactory.create(torchThread.looper)
        backgroundHandler = HandlerFactory.create(backgroundThread.looper)
    }

    /**
     * The binder is cleared first, so the binder?.set… calls inside stopEverything do nothing
     * during teardown. quitSafely lets messages that are already due finish and drops delayed ones
     * such as the pending timeouts.
     */
    override fun onDestroy() {
        super.onDestroy()
        binder = null
        stopEverything()
        classifier?.close()
        torchHandler?.looper?.quitSafely()
        backgroundHandler?.looper?.quitSafely()
    }

    override fun onBind(intent: Intent?): IBinder? = binder

    /**
     * Returning true makes the system call onRebind, not onBind, when clients bind again later.
     */
    override fun onUnbind(intent: Intent?): Boolean = true

    /**
     * The mode is reread on every command, so a changed preference takes effect at the next start.
     * A null intent or action, or an unknown action, falls through to start listening; every
     * handled action returns without starting a listener.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        recordMode = PreferenceStore.getInt(StringDecoder.decode("", ""), MODE_AUDIO)
        startForegroundNotification()

        intent?.action?.let { action ->
            when (action) {
                ACTION_STOP_ALL -> {
                    logTrackingEvents()
                    // Trace: ringing → full teardown, stopSelf and a StopAllEvent; not ringing and
                    // not listening → only the notification goes; listening but not ringing → only
                    // the analytics are logged.
                    if (running) {
                        stopEverything()
                        stopSelf()
                        EventBus.getDefault().post(StopAllEvent())
                    } else if (!listening) {
                        stopForegroundService()
                    }
                }
                // Silences the alarm outputs but leaves the listener running, and removes the
                // notification only when nothing is listening.
                ACTION_STOP_CLAP -> {
                    logTrackingEvents()
                    stopTorch()
                    stopPlayer()
                    stopVibration()
                    if (!listening) {
                        stopForegroundService()
                    }
                }
                // Acts only while ringing: clearing the background queue cancels the alarm timeout
                // and anything still posted there, then the recorder or recognizer stops. Torch,
                // vibration and the notification are left as they are.
                ACTION_PAUSE_CLAP -> {
                    logTrackingEvents()
                    if (running) {
                        stopPlayer()
                        backgroundHandler?.removeCallbacksAndMessages(null)
                        stopRecordingByMode()
                        listening = false
                        binder?.setListening(false)
                    }
                }
                ACTION_STOP_VIBRATE -> stopVibration()
                ACTION_STOP_TORCH -> stopTorch()
                // Unknown actions go on to start listening
                else -> return@let
            }
            return Service.START_NOT_STICKY
        }

        // Starts the listener for the current mode; MODE_AUDIO and MODE_SPEECH are the only cases.
        if (recordMode == MODE_AUDIO) {
            startClapRecord()
        } else if (recordMode == MODE_SPEECH) {
            startVoiceListen()
        }
        return Service.START_NOT_STICKY
    }

    /**
     * Logs nothing unless a listener is active. It reads the mode from preferences rather than
     * from the recordMode field, and premium users get a second event.
     */
    private fun logTrackingEvents() {
        if (!listening) return
        when (PreferenceStore.getInt(StringDecoder.decode("", ""), MODE_AUDIO)) {
            MODE_AUDIO -> {
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
                if (PremiumManager.getInstance().isPremium()) {
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        true
                    )
                }
            }
            MODE_SPEECH -> {
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
                if (PremiumManager.getInstance().isPremium()) {
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        true
                    )
                }
            }
        }
    }

    /**
     * Besides cancelling the vibrator, this clears the ringing state and drops the pending vibrate
     * timeout; the vibrator reference is nulled so triggerAlarm fetches a new one next time.
     */
    private fun stopVibration() {
        running = false
        binder?.setRinging(false)
        vibrateHandler?.removeCallbacksAndMessages(null)
        vibrator?.let {
            it.cancel()
            vibrator = null
        }
    }

    /**
     * Each enabled output is started on its own handler. The torch and vibration each get their
     * own 180000 ms (three-minute) stop timeout, and the background thread gets a separate timeout
     * that only ends the ringing state.
     */
    private fun triggerAlarm() {
        EventBus.getDefault().post(AlarmTriggerEvent())

        if (AlarmSettings.isFlashEnabled() &&
            packageManager.hasSystemFeature(StringDecoder.decode("", ""))
        ) {
            cameraHandler?.removeCallbacksAndMessages(null)
            cameraManager = getSystemService(StringDecoder.decode("", "")) as CameraManager?
            try {
                // The camera id is looked up once and kept; the first entry of cameraIdList is
                // used. An empty list or a bad flash index throws, which is printed, and the torch
                // timeout is still scheduled.
                if (cameraId.isNullOrBlank()) {
                    cameraId = cameraManager!!.cameraIdList[0]
                }
                torchHandler?.post(TorchBlinker(this, AlarmSettings.getFlashItems()[AlarmSettings.getFlashIndex()]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cameraHandler?.postDelayed({ runTorchTimeout() }, 180000L)
        }

        // Vibration starts only when no vibrator is held or the held one reports no hardware, so a
        // repeated trigger does not restart a pattern that is already running. The stopVibration
        // call clears running, which is set again at the end.
        if (AlarmSettings.isVibrateEnabled() && (vibrator == null || vibrator?.hasVibrator() == false)) {
            stopVibration()
            vibrateHandler?.removeCallbacksAndMessages(null)
            vibrator = getSystemService(StringDecoder.decode("", "")) as Vibrator?
            vibrator?.let {
                val item = AlarmSettings.getVibrationItems()[AlarmSettings.getVibrationIndex()]
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Repeat index 0 loops the waveform from its start until cancel is called.
                    it.vibrate(VibrationEffect.createWaveform(item.pattern, 0))
                } else {
                    it.vibrate(item.pattern, 0)
                }
                vibrateHandler?.postDelayed({ runVibrateTimeout() }, 180000L)
            }
        }

        // The queue is cleared, then stopPlayer is posted before AlarmPlayer, so on the main
        // thread any earlier player is released before the new one starts.
        if (AlarmSettings.isAlarmEnabled()) {
            uiHandler?.removeCallbacksAndMessages(null)
            uiHandler?.post { stopPlayer() }
            uiHandler?.post(AlarmPlayer(this))
        }

        // After three minutes this only ends the ringing state and posts LongTimeEvent; the torch
        // and vibration stop through their own timeouts.
        backgroundHandler?.postDelayed({ notifyAlarmTimeout() }, 180000L)
        running = true
        binder?.setRinging(true)
    }

    /**
     * Clearing both handlers drops any pending blink runnable and the torch timeout. A null
     * cameraId makes the call throw, which is caught and printed. cameraManager is cleared, but
     * cameraId is kept for the next trigger.
     */
    fun stopTorch() {
        running = false
        binder?.setRinging(false)
        torchHandler?.removeCallbacksAndMessages(null)
        cameraHandler?.removeCallbacksAndMessages(null)
        try {
            cameraManager?.setTorchMode(cameraId!!, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cameraManager = null
    }

    /**
     * Does nothing while the notification is already up. Tapping it opens SplashActivity in a
     * fresh task with a boolean extra, and the request code is a random value from 0 to 9998.
     */
    private fun startForegroundNotification() {
        if (foregroundStarted) return
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(applicationInfo.icon)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        val collapsedView = RemoteViews(packageName, R.layout.d1)
        val expandedView = RemoteViews(packageName, R.layout.d0)
        builder.setCustomContentView(collapsedView)
        builder.setCustomBigContentView(expandedView)
        builder.setOngoing(true)

        val titleRes = when (recordMode) {
            MODE_AUDIO -> R.string.bu
            MODE_SPEECH -> R.string.bw
            else -> R.string.bu
        }

        val app = MyApplication.requireInstance()
        collapsedView.setTextViewText(R.id.oq, app.getLocalizedString(titleRes))
        expandedView.setTextViewText(R.id.oq, app.getLocalizedString(titleRes))
        expandedView.setTextViewText(R.id.dz, app.getLocalizedString(R.string.gu))

        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                (Math.random() * 9999f).toInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // From Android R on, the service declares the microphone foreground-service type; in both
        // cases the notification id is 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(2, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(2, builder.build())
        }
        foregroundStarted = true
    }

    /**
     * The classifier is created lazily once. If creation throws IllegalStateException, a
     * preference flag is stored so that later service instances build their options without the
     * GPU, and creation is tried once more with CPU-only options.
     */
    private fun startClapRecord() {
        GlobalScope.launch(recordDispatcher) {
            if (classifier == null) {
                try {
                    classifier = AudioClassifier.createFromFileAndOptions(
                        this@AudioListenService,
                        StringDecoder.decode("", ""),
                        classifierOptions
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (e is IllegalStateException) {
                        // Remember the failure and retry without the GPU delegate
                        PreferenceStore.putBool(StringDecoder.decode("", ""), true)
                        val opts = AudioClassifier.AudioClassifierOptions.builder()
                            .setBaseOptions(BaseOptions.builder().setNumThreads(-1).build())
                            .build()
                        classifier = AudioClassifier.createFromFileAndOptions(
                            this@AudioListenService,
                            StringDecoder.decode("", ""),
                            opts
                        )
                        classifierOptions = opts
                    }
                }
            }

            // Runs only while not listening; listening is set last, so a failed start leaves it
            // false and the next start command tries again.
            if (!listening) {
                try {
                    audioRecord = classifier!!.createAudioRecord()
                    val format = classifier!!.requiredTensorAudioFormat
                    // The buffer holds samples per channel, for example a required input of 32000
                    // samples with 2 channels gives 16000.
                    tensorBuffer = TensorAudio.create(
                        format,
                        (classifier!!.requiredInputBufferSize / format.channels).toInt()
                    )
                    audioRecord?.startRecording()
                    backgroundHandler?.post(ClapDetector(this@AudioListenService))
                    binder?.setListening(true)
                    listening = true
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs on the main thread after a 500 ms delay. The locale comes from a stored language tag,
     * or the device default if none is stored. Unavailable speech maps to SpeechErrorEvent(1) and
     * missing permission to SpeechErrorEvent(0); in both cases listening stays false.
     */
    private fun startVoiceListen() {
        GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            try {
                SpeechManager.init(this@AudioListenService, packageName)
                SpeechManager.getInstance().prepare()
                lastSpeechTime = System.currentTimeMillis()
                val langTag = PreferenceStore.getString(StringDecoder.decode("", ""), null)
                val locale: Locale = if (langTag != null) Locale.forLanguageTag(langTag) else Locale.getDefault()
                SpeechManager.getInstance().setLocale(locale)
                SpeechManager.getInstance().listen(null, this@AudioListenService)
                binder?.setListening(true)
                listening = true
            } catch (e: UnavailableException) {
                EventBus.getDefault().post(SpeechErrorEvent(1))
            } catch (e: PermissionException) {
                EventBus.getDefault().post(SpeechErrorEvent(0))
            }
        }
    }

    /**
     * Audio mode stops and releases the recorder and clears the field, even when it was already
     * null; speech mode stops the recognizer.
     */
    private fun stopRecordingByMode() {
        when (recordMode) {
            MODE_AUDIO -> audioRecord?.run { stop(); release() }.also { audioRecord = null }
            MODE_SPEECH -> stopVoiceRecognition()
        }
    }

    /**
     * The background queue is cleared before the recorder is released, so a still-pending
     * ClapDetector or alarm timeout does not run afterwards. The notification is removed, but the
     * service itself is not stopped here.
     */
    private fun stopEverything() {
        running = false
        binder?.setRinging(false)
        backgroundHandler?.removeCallbacksAndMessages(null)
        stopRecordingByMode()
        listening = false
        binder?.setListening(false)
        stopForegroundService()
        stopTorch()
        stopPlayer()
        stopVibration()
    }

    /**
     * Calls init first, as startVoiceListen does, before asking for the instance.
     */
    private fun stopVoiceRecognition() {
        SpeechManager.init(this, packageName)
        SpeechManager.getInstance().stop()
    }

    /**
     * Both branches remove the notification; the service keeps running until stopSelf or the
     * system stops it.
     */
    private fun stopForegroundService() {
        foregroundStarted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
    }

    /**
     * Runs 180000 ms after a trigger unless stopTorch has already cleared the camera handler.
     */
    private fun runTorchTimeout() {
        stopTorch()
    }

    /**
     * Runs 180000 ms after vibration starts unless stopVibration has already cleared the vibrate
     * handler.
     */
    private fun runVibrateTimeout() {
        stopVibration()
    }

    private fun notifyAlarmTimeout() {
        running = false
        binder?.setRinging(false)
        EventBus.getDefault().post(LongTimeEvent())
    }

    override fun onSpeechStart() {}

    /**
     * A result arriving within 100 ms of listen start, for example start at 1000 and result at
     * 1050, is reported as error 1 and not restarted. Null text and an empty stored keyword end
     * the session silently. A case-insensitive substring match triggers the alarm, so "find my
     * PHONE" matches "phone"; any other text restarts listening.
     */
    override fun onSpeechResult(text: String?) {
        if (System.currentTimeMillis() - lastSpeechTime < 100L) {
            EventBus.getDefault().post(SpeechErrorEvent(1))
        } else if (text != null) {
            val word = PreferenceStore.getString(StringDecoder.decode("", ""), "")
            if (word!!.isEmpty()) return
            if (text.contains(word, true)) {
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
                if (PremiumManager.getInstance().isPremium()) {
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        true
                    )
                }
                triggerAlarm()
            } else {
                startVoiceListen()
            }
        }
    }

    /**
     * The score is scaled to a 0 to 100 range and compared with 100 - sensitivity. With
     * sensitivity 70 the bar is 30, so 0.35 gives 35 and passes, while 0.30 gives 30 and fails.
     * After an accepted clap at 10000 ms, one at 13000 is dropped and one at 13001 is accepted;
     * dropped claps do not move lastEventTime.
     */
    fun onCategoryDetected(category: Category) {
        if ((category.score * 100f).toInt() > 100 - AlarmSettings.sensitivity()) {
            val now = System.currentTimeMillis()
            if (now - lastEventTime <= 3000L) return
            lastEventTime = now

            Analytics.logEventWithParamAndUser(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                true
            )
            if (PremiumManager.getInstance().isPremium()) {
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
            }
            triggerAlarm()
        }
    }

    /**
     * Stores the no-GPU flag and rebuilds the classifier with CPU-only options between stopping
     * and restarting the same recorder; the tensor buffer is kept.
     */
    fun restartClassifier() {
        audioRecord?.stop()
        PreferenceStore.putBool(StringDecoder.decode("", ""), true)
        val opts = AudioClassifier.AudioClassifierOptions.builder()
            .setBaseOptions(BaseOptions.builder().setNumThreads(-1).build())
            .build()
        classifier?.close()
        classifier = AudioClassifier.createFromFileAndOptions(
            this,
            StringDecoder.decode("", ""),
            opts
        )
        audioRecord?.startRecording()
    }

    /**
     * Release runs in finally, so the player is released and nulled even if stop throws. The saved
     * music volume is then restored once and marked as restored with -1.
     */
    fun stopPlayer() {
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        if (previousVolume >= 0) {
            val audioManager = getSystemService(AudioManager::class.java)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0)
            previousVolume = -1
        }
    }

    /**
     * Audio level updates from the speech listener are ignored.
     */
    override fun onAudioLevel(level: Float) {}

    /**
     * Label updates from the speech listener are ignored.
     */
    override fun onLabelsUpdated(labels: List<String?>?) {}
}
