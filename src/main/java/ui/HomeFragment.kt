/*
 * Runs a home screen that starts, stops and shows a background audio-listening service in one of
 * two modes, 1 or 2. The mode is chosen with a radio group and kept in preferences. The fragment
 * binds to AudioListenService between onStart and onStop and reads the AudioBinder for its
 * listening state and record mode. EventBus events, subscribed from onCreate to onDestroy, report
 * triggers, stops, errors and tune changes. updateUi is the one place that turns the listening
 * flag, the selected mode and the service's mode into animation, labels and badges. A ringtone
 * picker behind a storage permission stores a custom tune and posts PlaybackStoppedEvent so the
 * tune grid rebuilds.
 */
package ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import audio.AudioBinder
import strings.StringDecoder.decode
import app.binding.HomeScreenBinding
import events.AlarmTriggerEvent
import events.LongTimeEvent
import events.PlaybackStoppedEvent
import events.ProPurchasedEvent
import events.StopAllEvent
import events.ShowResponseEvent
import events.SpeechErrorEvent
import app.guard.AntiTamper
import model.TuneItem
import ads.tracking.ConnectivityChecker
import premium.PremiumManager
import core.AppContextHolder.isAdFree
import session.ActivityTransitionHelper.onActivityFinishing
import session.AppSession
import settings.AppSettings
import setup.AppSetup
import tune.TuneAdapter
import app.util.ActionHelper
import app.util.AdHelper.showAd
import app.util.AlarmSettings.getRingtoneName
import app.util.AlarmSettings.getRingtoneUri
import app.util.AlarmSettings.getSourceType
import app.util.AlarmSettings.getTuneItems
import app.util.AlarmSettings.setRingtoneName
import app.util.AlarmSettings.setRingtoneUri
import app.util.AlarmSettings.setServiceEnabled
import app.util.AlarmSettings.setSourceType
import app.util.Analytics.logEventWithParamAndUser
import app.util.AppInfo
import app.util.AutoStartHelper
import app.util.DialogHelper
import util.FileUtils
import app.util.PreferenceStore
import app.util.ToastUtil
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.HowToUseActivity
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.activity.PasscodeActivity
import findphone.clap.findmyphone.activity.PermissionHintActivity
import findphone.clap.findmyphone.activity.ProActivity
import findphone.clap.findmyphone.activity.ResponseActivity
import findphone.clap.findmyphone.activity.SwitchAdLoadingActivity
import findphone.clap.findmyphone.service.AudioListenService

/**
 * Acts as its own click listener for the views wired in setupViews and as the ServiceConnection
 * for AudioListenService.
 */
@Suppress("DEPRECATION")
class HomeFragment : ScopedFragment(), View.OnClickListener, ServiceConnection {

    /**
     * Set only in onServiceConnected and cleared on disconnect or unbind, so reads treat null as
     * no service: getServiceState then falls back to mode 1 and isServiceRunning to false.
     */
    private var audioService: AudioBinder? = null
    /**
     * Holds the bindService result so onStop unbinds only after a successful bind; unbinding an
     * unregistered connection throws IllegalArgumentException.
     */
    private var serviceBound = false
    private var binding: HomeScreenBinding? = null
    /**
     * Loaded from preferences with default 1 and rewritten by onModeChanged, which maps unknown
     * ids to 1.
     */
    private var selectedMode = 0
    /**
     * The last listening flag passed to updateUi; onClick reads it to decide whether a tap stops
     * or starts listening.
     */
    private var isListening = false
    private var adapter: TuneAdapter? = null
    /**
     * Guards showResponseScreen so ResponseActivity opens once per session; cleared by stopping
     * the service, by a mode switch and by LongTimeEvent.
     */
    private var responseShown = false

    /**
     * Evaluated on first use: from API 33 (TIRAMISU) one permission name is picked, below it
     * another, and the same value is both checked and requested.
     */
    private val storagePermission by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            decode("IG4mcgxpES4eZTxtX3M9aV9uYVIzQSFfOUUjSXVfeFUFSU8=", "WLABcu7h")
        else decode("BW4xcl5pLC4KZR1tJXMRaTpuZ1IIQSlfJFgfRWZOIEw7UwFPY0EPRQ==", "aK4akz3f")
    }

    /**
     * Launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment reaches STARTED; registering later throws
     * IllegalStateException.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    private val ringtoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResultContract(result)
    }

    /**
     * The result goes to the empty onSettingsResult, so this launcher only serves to open a
     * settings screen from openAppSettings.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onSettingsResult(it) }

    /**
     * GetContent returns a content Uri, or null when the pick is cancelled; handleMiuiResult
     * handles both.
     */
    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { handleMiuiResult(it) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The subscription lasts until unregisterEventBus in onDestroy, covering the whole
        // fragment lifetime rather than just the view.
        EventBus.getDefault().register(this)
        selectedMode = PreferenceStore.getInt(decode("", ""), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = HomeScreenBinding.inflate(inflater, group, false)
        // The binding is cleared again in onDestroyView so the destroyed view tree is not kept.
        return binding!!.root
    }

    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, so callers
     * must run only while the view exists.
     */
    private inline fun requireBinding(): HomeScreenBinding = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The ad-free entry stays visible while ads are still shown; onAdRemove repeats this when
        // a purchase event arrives.
        requireBinding().addFreeFirst.isVisible = !isAdFree()
        val service = audioService ?: return
        // Only a service that is listening in record mode 2 is restarted. For example, isListening
        // true with getRecordMode() 1 returns here untouched.
        if (!service.isListening || service.getRecordMode() != 2) return
        startAudioService()
    }

    override fun onStart() {
        super.onStart()
        val context = activity ?: return
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later in
        // onServiceConnected, so audioService is still null right after this call.
        serviceBound = context.bindService(
            Intent(context, AudioListenService::class.java),
            this,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onStop() {
        super.onStop()
        val context = activity ?: return
        if (serviceBound) {
            // onServiceDisconnected is not called on a normal unbind, so audioService is cleared
            // here to avoid keeping a stale binder.
            context.unbindService(this)
            serviceBound = false
            audioService = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Draws a first state from whatever binder is known now; onServiceConnected redraws once
        // the service connects.
        updateUi(isServiceRunning(), false)
        // launchWhenStarted defers the animation until the lifecycle is at least STARTED.
        lifecycleScope.launchWhenStarted { requireBinding().listenButton.playAnimation() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRemove(event: ProPurchasedEvent) {
        requireBinding().addFreeFirst.isVisible = !isAdFree()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClapDetected(event: AlarmTriggerEvent) {
        showResponseScreen()
    }

    override fun onClick(v: View) {
        val context = activity ?: return
        // Prefix for analytics event names; modes other than 1 and 2 get an empty string.
        val type = when (selectedMode) {
            1 -> decode("", "ctrarTH5")
            2 -> decode("", "")
            else -> ""
        }
        when (v.id) {
            // With every permission granted this opens PasscodeActivity; otherwise it opens
            // PermissionHintActivity with the selected mode as an extra.
            R.id.cy -> {
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                if (allPermissionsGranted()) {
                    launchActivity(Intent(context, PasscodeActivity::class.java))
                    return
                }
                logEventWithParamAndUser(type, decode("", ""), true)
                if (PremiumManager.isPro()) {
                    logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                }
                launchActivity(Intent(context, PermissionHintActivity::class.java).putExtra(decode("", ""), selectedMode))
            }

            R.id.kl -> {
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                launchActivity(Intent(context, ProActivity::class.java))
            }

            // Opens the how-to-use screen, stores a boolean flag and refreshes the indicator
            // through updateToggleState.
            R.id.gk -> {
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                launchActivity(Intent(context, HowToUseActivity::class.java))
                PreferenceStore.putBool(decode("", ""), true)
                updateToggleState()
            }

            R.id.pq -> {
                // Both calls run on every tap, before the mode and listening checks below.
                AntiTamper.verify(context)
                AppSetup.prepare(context)
                // Compares the chosen mode with the service's record mode, and with no binder the
                // latter counts as 1. For example, if the service listens in mode 2 and the user
                // picked 1, sameMode is false and the tap restarts in mode 1 instead of stopping.
                val sameMode = selectedMode == getServiceState()
                // A tap while the chosen mode is already listening stops the service, runs
                // onActivityFinishing and showAd, and returns.
                if (isListening && sameMode) {
                    when (selectedMode) {
                        1 -> {
                            logEventWithParamAndUser(type, decode("", ""), true)
                            if (PremiumManager.isPro()) {
                                logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                            }
                        }

                        2 -> {
                            logEventWithParamAndUser(type, decode("", ""), true)
                            if (PremiumManager.isPro()) {
                                logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                            }
                        }
                    }
                    logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                    stopAudioService()
                    onActivityFinishing(context, false, null)
                    showAd(context)
                    return
                }
                // On a mode switch the old service is stopped first and responseShown is reset, so
                // the new session can open the response screen again.
                if (!sameMode) {
                    val intent = Intent(context, AudioListenService::class.java)
                    audioService?.stopListening()
                    context.stopService(intent)
                    responseShown = false
                }
                when (selectedMode) {
                    1 -> {
                        logEventWithParamAndUser(type, decode("", ""), true)
                        if (PremiumManager.isPro()) {
                            logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                        }
                    }

                    2 -> {
                        logEventWithParamAndUser(type, decode("", ""), true)
                        if (PremiumManager.isPro()) {
                            logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                        }
                    }
                }
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                // Without all permissions the tap falls through to the permission hint screen at
                // the end of this branch.
                if (allPermissionsGranted()) {
                    // Lazy, so the stored string is read only when mode 2 needs it.
                    val shownPassword = lazy { PreferenceStore.getString(decode("", ""), "") }
                    // Mode 2 has three preconditions, checked in order: a non-empty stored string,
                    // an installed app and a network connection. The first one that fails shows
                    // its own screen, dialog or toast and returns without starting the service.
                    if (selectedMode == 2) {
                        when {
                            shownPassword.value.isEmpty() -> {
                                launchActivity(Intent(context, PasscodeActivity::class.java))
                                return
                            }

                            !AppInfo.isInstalled(decode("", "")) -> {
                                showConfirmDialog()
                                return
                            }

                            !ConnectivityChecker.isNetworkConnected(context) -> {
                                ToastUtil.show(R.string.b6)
                                return
                            }
                        }
                    }
                    val intent = Intent(context, AudioListenService::class.java)
                    // The enabled flag is set true here and set back to false by stopAudioService
                    // and onDeactivateClick.
                    setServiceEnabled(true)
                    // From API 26 (O), a service started from the background must use
                    // startForegroundService and must call startForeground itself within a few
                    // seconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    }
                    when (selectedMode) {
                        1 -> {
                            logEventWithParamAndUser(type, decode("", ""), true)
                            if (PremiumManager.isPro()) {
                                logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                            }
                        }

                        2 -> {
                            logEventWithParamAndUser(type, decode("", ""), true)
                            if (PremiumManager.isPro()) {
                                logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                            }
                        }
                    }
                    // force skips the mode match in updateUi, because the binder may not yet
                    // report the new record mode.
                    updateUi(true, true)
                    return
                }
                logEventWithParamAndUser(type, decode("", ""), true)
                if (PremiumManager.isPro()) {
                    logEventWithParamAndUser(type + decode("", ""), decode("", ""), true)
                }
                launchActivity(Intent(context, PermissionHintActivity::class.java).putExtra(decode("", ""), selectedMode))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeactivateClick(event: ShowResponseEvent) {
        // Same teardown as stopAudioService, followed by showAd after a 150 ms delay in a
        // coroutine.
        val context = activity ?: return
        val intent = Intent(context, AudioListenService::class.java)
        audioService?.stopListening()
        context.stopService(intent)
        responseShown = false
        updateUi(false, true)
        setServiceEnabled(false)
        launch {
            delay(150)
            showAd(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChange(event: PlaybackStoppedEvent) {
        // Nothing happens until setupViews has created the adapter.
        val list = adapter?.getItems() ?: return
        // The list from getItems is cleared and refilled in place in populateActionList order,
        // then the whole grid is redrawn.
        list.clear()
        populateActionList(list)
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponseTimeout(event: LongTimeEvent) {
        // Lets the next trigger open ResponseActivity again.
        responseShown = false
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        if (binder is AudioBinder) {
            audioService = binder
            // A service that is already ringing when the fragment binds opens the response screen
            // at once, subject to the guard in showResponseScreen.
            if (binder.isRinging) showResponseScreen()
            // Same restart rule as onResume: only a service listening in record mode 2.
            if (binder.isListening && binder.getRecordMode() == 2) startAudioService()
        }
        // The binder can connect before or after the view exists, so the redraw is skipped when
        // there is no binding.
        if (binding != null) updateUi(isServiceRunning(), false)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        audioService = null
        updateUi(isServiceRunning(), false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceStop(event: StopAllEvent) {
        updateUi(isServiceRunning(), false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceGoogleError(event: SpeechErrorEvent) {
        // Listening stops for every error code; code 0 then offers system settings, code 1 app
        // settings, and other codes show nothing.
        stopAudioService()
        when (event.getErrorCode()) {
            0 -> showConfirmDialog()
            1 -> showPermissionDialog()
        }
    }

    private fun allPermissionsGranted(): Boolean {
        val context = activity ?: return false
        // Passes when no listed permission is denied, except one name that is exempt from the
        // check; an empty list counts as all granted.
        return MainActivity.getPermissions().none {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED && it != decode("", "")
        }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun launchRingtonePicker() {
        // On API 30 (R) with one specific manufacturer, the file chooser is used instead of the
        // ringtone picker and its result goes to handleMiuiResult.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && decode("", "") == Build.MANUFACTURER) {
            pickFileLauncher.launch(decode("", ""))
            return
        }
        val intent = Intent(decode("", ""))
        intent.putExtra(decode("", ""), RingtoneManager.TYPE_ALL)
        // The saved ringtone uri is passed only when the system has a default ringtone of
        // TYPE_ALL.
        if (RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALL) != null) {
            intent.putExtra(decode("", ""), getRingtoneUri())
        }
        ringtoneLauncher.launch(intent)
    }

    fun requestRingtoneIfGranted() {
        // checkAndRequestPermission returns false while it is asking, so the picker then opens
        // from onPermissionResult instead.
        if (checkAndRequestPermission()) launchRingtonePicker()
    }

    private fun getServiceState(): Int = audioService?.getRecordMode() ?: 1

    private fun onSettingsResult(result: ActivityResult) {}

    private fun openAppSettings() {
        try {
            // ActivityNotFoundException is caught, so a missing settings screen only prints a
            // stack trace.
            val intent = Intent(decode("", ""))
            settingsLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showResponseScreen() {
        val context = activity ?: return
        // Skipped while the device is locked, and after one launch until responseShown is reset.
        if (!responseShown && !ActionHelper.isDeviceLocked(context)) {
            launchActivity(Intent(context, ResponseActivity::class.java))
            responseShown = true
        }
    }

    private fun setupViews() {
        requireBinding().addFreeFirst.setOnClickListener(this)
        requireBinding().howToUseButton.setOnClickListener(this)
        requireBinding().listenButton.setOnClickListener(this)
        requireBinding().floatLayout.setOnClickListener(this)
        updateToggleState()
        requireBinding().topBarrier.setReferencedIds(intArrayOf(R.id.kl, R.id.gk, R.id.gl))
        // Three columns; the items come from populateActionList.
        requireBinding().tuneGrid.layoutManager = GridLayoutManager(context, 3)
        adapter = TuneAdapter(this)
        val list = mutableListOf<TuneItem>()
        populateActionList(list)
        adapter?.setItems(list)
        requireBinding().tuneGrid.adapter = adapter
        // Restores the radio choice and summary for the saved mode; any other mode leaves both
        // unset.
        when (selectedMode) {
            1 -> {
                requireBinding().firstRadioButton.isChecked = true
                requireBinding().summaryText.setText(R.string.bu)
            }

            2 -> {
                requireBinding().secondRadioButton.isChecked = true
                requireBinding().summaryText.setText(R.string.bw)
            }
        }
        requireBinding().optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onModeChanged(group, checkedId)
        }
    }

    private fun onModeChanged(group: RadioGroup, checkedId: Int) {
        selectedMode = when (checkedId) {
            R.id.kz -> {
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                requireBinding().summaryText.setText(R.string.bu)
                1
            }

            R.id.l0 -> {
                logEventWithParamAndUser(decode("", ""), decode("", ""), true)
                requireBinding().summaryText.setText(R.string.bw)
                2
            }
            else -> 1
        }
        // Runs on every change, passing true only for mode 2. The mode is then saved and the UI
        // redrawn with force false, so a service in the other mode shows as idle.
        SwitchAdLoadingActivity.start(this, selectedMode == 2)
        PreferenceStore.putInt(decode("", ""), selectedMode)
        updateUi(isServiceRunning(), false)
    }

    private fun openSystemSettings() {
        val context = activity ?: return
        AppSettings.openSettings(context)
    }

    private fun checkAndRequestPermission(): Boolean {
        val context = activity ?: return false
        // Returns true only when the permission is already granted; otherwise it launches the
        // request and returns false, and onPermissionResult handles the answer.
        return ContextCompat.checkSelfPermission(context, storagePermission).also {
            if (it != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(storagePermission)
            }
        } == PackageManager.PERMISSION_GRANTED
    }

    private fun isServiceRunning(): Boolean = audioService?.isListening ?: false

    private fun populateActionList(list: MutableList<TuneItem>) {
        // Fixed display order: indices 1, 11, 12, 4, 2, 7, 3, 5, 6, 10, 9, 8, then the optional
        // custom entry, with index 0 always last. getTuneItems must hold at least 13 items or
        // indexing throws IndexOutOfBoundsException.
        list.add(getTuneItems()[1])
        list.add(getTuneItems()[11])
        list.add(getTuneItems()[12])
        list.add(getTuneItems()[4])
        list.add(getTuneItems()[2])
        list.add(getTuneItems()[7])
        list.add(getTuneItems()[3])
        list.add(getTuneItems()[5])
        list.add(getTuneItems()[6])
        list.add(getTuneItems()[10])
        list.add(getTuneItems()[9])
        list.add(getTuneItems()[8])
        // a custom ringtone entry is only offered when both its uri and its name are set
        if (getSourceType() == 0 &&
            !getRingtoneUri()?.toString().isNullOrBlank() &&
            !getRingtoneName().isBlank()
        ) {
            list.add(TuneItem(-1, 0, 0, R.mipmap.aq))
        }
        list.add(getTuneItems()[0])
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) launchRingtonePicker()
        else if (!shouldShowRequestPermissionRationale(storagePermission)) {
            ToastUtil.show(R.string.fm)
            AutoStartHelper.openAutoStart(activity)
        }
    }

    private fun startAudioService() {
        val context = activity ?: return
        val intent = Intent(context, AudioListenService::class.java)
        // Stopping before starting makes this a restart, and it uses plain startService.
        context.stopService(intent)
        context.startService(intent)
    }

    private fun handleResultContract(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Without the picked uri extra, the result is dropped and nothing is stored.
            val pickedUri = result.data?.getParcelableExtra<Uri>(decode("", "")) ?: return
            launch {
                // (result.data?.data).toString() gives the text "null" when there is no data uri.
                // The name is then either resolved on Dispatchers.IO from the picked uri or taken
                // from the decoded data string, and a null result becomes "".
                val fileName = if ((result.data?.data).toString() == decode("", "")) {
                    withContext(Dispatchers.IO) { FileUtils.getPath(pickedUri) }
                } else {
                    FileUtils.normalizePath(Uri.decode((result.data?.data ?: null).toString()))
                } ?: ""
                // Name, uri and source type 0 are stored together, matching the three conditions
                // populateActionList checks; the posted event makes onOptionChange rebuild the
                // grid.
                setRingtoneName(fileName)
                setRingtoneUri(pickedUri)
                setSourceType(0)
                EventBus.getDefault().post(PlaybackStoppedEvent())
            }
        }
    }

    private fun handleMiuiResult(uri: Uri?) {
        launch {
            // A cancelled pick stores nothing.
            if (uri == null) return@launch
            // Both file operations run on IO; first is the cached copy and second is the resolved
            // path used as the name.
            val cachedPath = withContext(Dispatchers.IO) {
                FileUtils.copyToCache(uri) to FileUtils.getPath(uri)
            }
            val fileName = cachedPath.second ?: ""
            setRingtoneName(fileName)
            // Falls back to the original uri when copyToCache returns null.
            setRingtoneUri(cachedPath.first?.toUri() ?: uri)
            setSourceType(0)
            EventBus.getDefault().post(PlaybackStoppedEvent())
        }
    }

    private fun showConfirmDialog() {
        val context = activity ?: return
        // Not cancelable, so it closes only through a button; confirm opens system settings
        // through AppSettings and cancel does nothing.
        val dialog = AlertDialog.Builder(context, R.style.a2a)
            .setMessage(R.string.gj)
            .setPositiveButton(R.string.fc, ::onConfirmDialogConfirm)
            .setNegativeButton(R.string.ac, ::onConfirmDialogCancel)
            .setCancelable(false)
            .create()
        DialogHelper.show(dialog)
    }

    private fun onConfirmDialogConfirm(di: DialogInterface, i: Int) {
        openSystemSettings()
    }

    private fun onConfirmDialogCancel(di: DialogInterface, i: Int) {}

    private fun updateToggleState() {
        // When the stored flag is true the dot is hidden and its animation cleared; otherwise it
        // is shown and animated with R.anim.a6.
        if (PreferenceStore.getBool(decode("", ""), false)) {
            requireBinding().howToUseButton.setImageResource(R.drawable.ds)
            requireBinding().howToUseDot.clearAnimation()
            requireBinding().howToUseDot.isVisible = false
        } else {
            requireBinding().howToUseDot.isVisible = true
            val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.a6)
            requireBinding().howToUseDot.startAnimation(anim)
            requireBinding().howToUseButton.setImageResource(R.drawable.dt)
        }
    }

    private fun showPermissionDialog() {
        val context = activity ?: return
        // Same pattern as showConfirmDialog, but confirm goes to openAppSettings.
        val dialog = AlertDialog.Builder(context, R.style.a2a)
            .setMessage(R.string.bf)
            .setPositiveButton(R.string.fc, ::onPermissionDialogConfirm)
            .setNegativeButton(R.string.ac, ::onPermissionDialogCancel)
            .setCancelable(false)
            .create()
        DialogHelper.show(dialog)
    }

    private fun onPermissionDialogConfirm(di: DialogInterface, i: Int) {
        openAppSettings()
    }

    private fun onPermissionDialogCancel(di: DialogInterface, i: Int) {}

    private fun updateUi(listening: Boolean, force: Boolean) {
        // Stored first, so onClick sees the value that was last drawn.
        isListening = listening
        val mode = selectedMode
        val type = getServiceState()
        // The listening view needs both the flag and a matching mode, unless force skips the
        // match. For example, listening true with selectedMode 2, service mode 1 and force false
        // takes the idle branch, and floatLayout shows because the mode is 2.
        if (listening && (mode == type || force)) {
            requireBinding().listenButton.pauseAnimation()
            requireBinding().listenButton.setAnimation(decode("", ""))
            requireBinding().listenButton.playAnimation()
            requireBinding().listeningBadge.isVisible = true
            requireBinding().responseLabel.setText(R.string.go)
            requireBinding().clapLabel.setText(R.string.gu)

            // AppSession loads only on passive refreshes (force false) and only while no response
            // screen has been shown.
            if (!force && !responseShown) {
                AppSession.getInstance().load()
            }
            requireBinding().floatLayout.isVisible = false
        } else {
            requireBinding().listenButton.pauseAnimation()
            requireBinding().listenButton.setAnimation(decode("", ""))
            requireBinding().listenButton.playAnimation()
            requireBinding().listeningBadge.isVisible = false
            requireBinding().responseLabel.setText(R.string.a4)
            requireBinding().clapLabel.setText(R.string.gs)
            // floatLayout appears only in the idle view, and only for mode 2.
            requireBinding().floatLayout.isVisible = selectedMode == 2
        }
    }

    /**
     * Order: stop listening on the binder, stop the service, reset the response guard, draw the
     * idle view with force, then clear the enabled flag.
     */
    private fun stopAudioService() {
        val context = activity ?: return
        val intent = Intent(context, AudioListenService::class.java)
        audioService?.stopListening()
        context.stopService(intent)
        responseShown = false
        updateUi(false, true)
        setServiceEnabled(false)
    }

    private fun launchActivity(intent: Intent) = startActivity(intent)

    companion object
}
