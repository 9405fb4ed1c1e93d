/*
 * Lets the user record a short spoken phrase in a chosen language, play it back through
 * text-to-speech and save it with its language tag. Clicks on the record button go through
 * checkPermissionAndListen and startListening, which hand this fragment to SpeechManager as the
 * result listener. Results arrive in onSpeechResult or onLabelsUpdated, which set spokenText and
 * the state field, and updateUi redraws every view from state alone. The language spinner first
 * shows only the saved or app locale; it may then be refilled from the device's languages through
 * onInit and onLanguagesLoaded, always with the selected locale at position 0.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import r8.LanguageAdapter
import app.binding.SpinnerFormBinding
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import session.ActivityTransitionHelper
import session.AppSession
import kotlinx.coroutines.launch
import settings.AppSettings
import speech.LanguageEvent
import speech.LanguageListener
import speech.PermissionException
import speech.SpeechManager
import speech.SpeechResultListener
import speech.UnavailableException
import strings.StringDecoder
import app.util.Analytics
import app.util.AppInfo
import app.util.DialogHelper
import app.util.PreferenceStore
import app.util.ToastUtil
import java.util.Locale
import kotlin.math.min

/**
 * Serves as its own listener for clicks, spinner selection, speech results, language lists and
 * text-to-speech init, so all of these callbacks read and write the same fields below.
 */
class SpeechRecordFragment : ScopedFragment(), View.OnClickListener, SpeechResultListener, AdapterView.OnItemSelectedListener, LanguageListener, TextToSpeech.OnInitListener {
    private var _binding: SpinnerFormBinding? = null
    /**
     * The non-null assertion means any view access before onCreateView has set _binding throws.
     */
    private val binding: SpinnerFormBinding
        get() = _binding!!


    /**
     * Replaced by loadDefaultLanguage with the stored tag, when one exists, and by onItemSelected
     * when the user picks another entry.
     */
    private var selectedLocale: Locale = MyApplication.requireInstance().appLocale
    /**
     * Stays null until mapSupportedLanguages runs; while it is null, onItemSelected returns
     * without changing anything.
     */
    private var supportedLocales: List<Locale>? = null
    private var languageAdapter: LanguageAdapter? = null

    // 0: idle, 1: listening, 2: text recognized
    private var state: Int = 0

    /**
     * Records when listening last started, so that onSpeechResult can treat a result arriving
     * within 100 ms as a failed start.
     */
    private var lastClickTime: Long = 0

    /**
     * The callback ignores the returned result and only redraws the UI for the current state.
     */
    private val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateUi() }

    private var spokenText: String = ""

    /**
     * Reached only from the restart dialog's positive button. It resets to idle before launching,
     * so if no activity handles the intent, the redraw shows the idle layout.
     */
    private fun startVoiceInput() {
        state = 0
        try {
            val intent = Intent(StringDecoder.decode("", ""))
            speechLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            updateUi()
        }
    }

    private fun openAppSettings() {
        activity?.let { AppSettings.openSettings(it) }
    }

    /**
     * Despite its name, this only logs an analytics event chosen by language code. Three codes get
     * fixed parameters; any other locale logs its display language and tag, for example
     * French(fr-FR) for fr-FR under an English default locale.
     */
    private fun saveLanguage(locale: Locale) {
        when (locale.language) {
            StringDecoder.decode("", "") ->
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            StringDecoder.decode("", "") ->
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            StringDecoder.decode("", "") ->
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            else ->
                Analytics.logEventWithParam(StringDecoder.decode("", ""), "${locale.displayLanguage}(${locale.toLanguageTag()})")
        }
    }

    /**
     * Runs in the fragment's coroutine scope and stops if the fragment is detached. Each tag is
     * turned into a Locale, and tags containing a marker substring are rewritten before parsing.
     */
    private fun mapSupportedLanguages(languageTags: List<String>) {
        launch {
            val ctx = activity ?: return@launch

            supportedLocales = languageTags.map {
                when {
                    it.contains(StringDecoder.decode("", "")) ->
                        Locale.forLanguageTag(it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")))

                    !it.contains(StringDecoder.decode("", "")) ->
                        Locale.forLanguageTag(it)

                    else -> Locale.forLanguageTag(it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                }
            }
            val list = supportedLocales!!.toMutableList()
            var remove = false
            // An exact tag match is removed first. If there is none, every entry with the same
            // language is dropped instead. For example, with en-US selected and [en-GB, en-AU,
            // fr-FR] supported, the spinner becomes [en-US, fr-FR].
            remove = list.removeAll {
                it.toLanguageTag() == selectedLocale.toLanguageTag()
            }

            if (!remove)
                list.removeAll {
                    it.language == selectedLocale.language
                }

            // The selected locale always sits at position 0, which onItemSelected ignores.
            languageAdapter = LanguageAdapter(ctx, listOf(selectedLocale) + list)
            binding.spinner.adapter = languageAdapter
        }
    }

    /**
     * Cannot be cancelled by tapping outside; the negative button only dismisses the dialog, and
     * the positive one relaunches voice input.
     */
    private fun showRestartVoiceInputDialog() {
        val context = activity ?: return

        AlertDialog.Builder(context, R.style.a2a)
            .setTitle(R.string.bf)
            .setPositiveButton(R.string.fc) { _, _ -> startVoiceInput() }
            .setNegativeButton(R.string.ac) { _, _ -> }
            .setCancelable(false)
            .create()
            .also { DialogHelper.show(it) }
    }

    /**
     * Shown for a permission failure, a missing required app, or a language event reporting that
     * app as absent; the positive button opens this app's system settings.
     */
    private fun showOpenSettingsDialog() {
        val context = activity ?: return

        AlertDialog.Builder(context, R.style.a2a)
            .setTitle(R.string.gj)
            .setPositiveButton(R.string.fc) { _, _ -> openAppSettings() }
            .setNegativeButton(R.string.ac) { _, _ -> }
            .setCancelable(false)
            .create()
            .also { DialogHelper.show(it) }
    }

    /**
     * Maps state 0 to idle, 1 to listening and 2 to text recognized. Any other value leaves the
     * views unchanged. The spinner is enabled only in states 0 and 2, and only below Android 13.
     */
    private fun updateUi() {
        when (state) {
            0 -> {
                binding.secondLabel.visibility = VISIBLE
                // In the idle state, this label appears only for one specific language code.
                binding.firstLabel.visibility = if (selectedLocale.language == StringDecoder.decode("", "")) VISIBLE else GONE
                binding.loadingAnimation.visibility = GONE
                binding.footerText.visibility = GONE
                binding.recordButton.setText(R.string.gv)
                binding.recordButton.setIconResource(R.drawable.ei)
                binding.playButton.visibility = GONE
                binding.saveButton.visibility = GONE
                binding.spinner.isEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            }

            1 -> {
                binding.secondLabel.visibility = GONE
                binding.firstLabel.visibility = GONE
                binding.loadingAnimation.visibility = VISIBLE
                binding.loadingAnimation.playAnimation()
                binding.footerText.visibility = GONE
                binding.recordButton.setText(R.string.gt)
                binding.recordButton.setIconResource(R.drawable.ef)
                binding.playButton.visibility = GONE
                binding.saveButton.visibility = GONE
                binding.spinner.isEnabled = false
            }

            2 -> {
                binding.secondLabel.visibility = GONE
                binding.firstLabel.visibility = GONE
                // Stops the animation that state 1 started before hiding it.
                binding.loadingAnimation.cancelAnimation()
                binding.loadingAnimation.visibility = GONE
                binding.footerText.visibility = VISIBLE
                binding.footerText.text = spokenText
                binding.recordButton.setText(R.string.fu)
                binding.recordButton.setIconResource(R.drawable.ei)
                binding.playButton.visibility = VISIBLE
                binding.saveButton.visibility = VISIBLE
                binding.spinner.isEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSession.getInstance().load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.setTitle(R.string.fv)
        _binding = SpinnerFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * After the save branch calls finish, isFinishing is true, so this skips the helper call that
     * the save branch has already made.
     */
    override fun onDestroy() {
        super.onDestroy()
        val ctx = activity ?: return

        if (!ctx.isFinishing) ActivityTransitionHelper.onActivityFinishing(ctx, true, null)
    }

    /**
     * The recognizer is released whenever the fragment leaves the foreground, so each recording
     * starts again through startListening.
     */
    override fun onPause() {
        super.onPause()
        SpeechManager.init(requireContext(), requireContext().packageName)
        SpeechManager.getInstance().release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        binding.recordButton.setOnClickListener(this)
        binding.playButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.spinner.onItemSelectedListener = this
        binding.spinner.setOnListDropListener { Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", "")) }
        SpeechManager.init(requireContext(), requireContext().packageName, this)

        // Fills the spinner with one locale right away; later language callbacks may replace that
        // list.
        loadDefaultLanguage()
        updateUi()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The playback branch speaks the recognized text; an IllegalStateException from
            // SpeechManager is only logged.
            R.id.cl -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                try {
                    SpeechManager.getInstance().speak(spokenText)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            R.id.cm -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                saveLanguage(selectedLocale)
                // Stores the phrase and the selected language tag under two preference keys, then
                // closes the activity.
                PreferenceStore.putString(StringDecoder.decode("", ""), spokenText)
                PreferenceStore.putString(StringDecoder.decode("", ""), selectedLocale.toLanguageTag())
                activity?.finish()
                ActivityTransitionHelper.onActivityFinishing(activity, true, null)
            }

            R.id.co -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // While listening, a tap stops the recognizer; in any other state it goes through
                // the permission check, which also stops the recognizer if it still reports
                // listening.
                when (state) {
                    1 -> stopListening()
                    2 -> {
                        Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        checkPermissionAndListen()
                    }
                    else -> checkPermissionAndListen()
                }
            }
        }
    }

    /**
     * The steps run in this order: init, prepare, set the locale, timestamp, listen, and only then
     * move to state 1. A PermissionException leads to the settings dialog, an UnavailableException
     * to the restart dialog, and an IllegalStateException is logged with state unchanged.
     */
    private fun startListening() {
        try {
            SpeechManager.init(requireContext(), requireContext().packageName).also {
                it.prepare()
                SpeechManager.getInstance().setLocale(selectedLocale)
                lastClickTime = System.currentTimeMillis()
                it.listen(null, this)
                state = 1
                updateUi()
            }
        } catch (e: PermissionException) {
            showOpenSettingsDialog()
        } catch (e: UnavailableException) {
            showRestartVoiceInputDialog()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun checkPermissionAndListen() {
        // getInstance can throw IllegalStateException; in that case sm stays null and the code
        // falls through to the permission branch.
        var sm: SpeechManager? = null
        try {
            sm = SpeechManager.getInstance()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Stopping from here always moves to state 2, even when spokenText is empty.
        if (sm != null && sm.isListening) {
            sm.stop()
            state = 2
            updateUi()
        } else if (ContextCompat.checkSelfPermission(requireContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
            if (!AppInfo.isInstalled(StringDecoder.decode("", ""))) {
                showOpenSettingsDialog()
            } else {
                startListening()
            }
        }

    }

    override fun onSpeechResult(s: String?) {
        // A result that comes too soon after starting counts as a failure. For example, a start at
        // 1000 ms and a result at 1050 ms shows the dialog and keeps the previous spokenText.
        if (System.currentTimeMillis() - lastClickTime < 100L) {
            showRestartVoiceInputDialog()
            return
        }

        // Keeps at most the first 20 characters, so a 25-character phrase loses its last 5; a null
        // result becomes empty and returns the screen to idle.
        spokenText = s?.substring(0, min(s.length, 20)) ?: ""

        if (spokenText.isEmpty()) {
            ToastUtil.show(R.string.hi)
            state = 0
        } else {
            state = 2
        }

        updateUi()
    }

    override fun onLabelsUpdated(list: List<String>?) {
        // Overwrites spokenText with the joined labels without truncating it or redrawing;
        // stopListening later uses this text to choose between states 2 and 0.
        spokenText = list?.joinToString(StringDecoder.decode("", "")) ?: ""
    }

    override fun onAudioLevel(rms: Float) {
    }

    override fun onInit(status: Int) {
        // Device languages are requested only on successful init below Android 13, matching when
        // the spinner is enabled; otherwise the single default locale is reloaded.
        if (status == TextToSpeech.SUCCESS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            SpeechManager.getInstance().registerDeviceLanguages(this)
        } else {
            loadDefaultLanguage()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the current selection; ignoring it also stops the spinner's automatic
        // selection after a new adapter is set from rebuilding the list again.
        if (position == 0) return
        val locale = languageAdapter?.getItem(position) ?: return
        val keyList = supportedLocales?.toMutableList() ?: return

        // Rebuilds from the full supported list, so the previously selected locale goes back among
        // the others and only the exact tag picked now is removed.
        keyList.removeAll {
            it.toLanguageTag() == locale.toLanguageTag()
        }

        languageAdapter = LanguageAdapter(requireContext(), listOf(locale) + keyList)
        binding.spinner.adapter = languageAdapter
        selectedLocale = locale
        updateUi()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onLanguageEvent(event: LanguageEvent) {
        when (event) {
            LanguageEvent.GOOGLE_APP_NOT_FOUND -> showOpenSettingsDialog()
            else -> loadDefaultLanguage()
        }
    }

    override fun onLanguagesLoaded(list: List<String>) {
        mapSupportedLanguages(list)
    }

    private fun loadDefaultLanguage() {
        launch {
            // Uses the stored tag when one exists and falls back to the app locale, so the spinner
            // shows exactly one entry.
            selectedLocale = PreferenceStore.getString(StringDecoder.decode("", ""), null)?.let {
                Locale.forLanguageTag(it)
            } ?: MyApplication.requireInstance().appLocale


            languageAdapter = LanguageAdapter(requireContext(), arrayListOf(selectedLocale))
            binding.spinner.adapter = languageAdapter
        }
    }

    private fun stopListening() {
        try {
            SpeechManager.getInstance().stop()
            // Ends in state 2 only if some non-blank text was already received, otherwise back in
            // idle; a failed stop leaves state and views unchanged.
            state = if (spokenText.isNotBlank()) 2 else 0
            updateUi()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object
}
