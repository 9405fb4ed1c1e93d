/*
 * Lets the user type text, hear it spoken in a chosen locale, and save the text and the locale tag
 * to the repo before the activity finishes. The spinner first shows only the saved or app locale.
 * Once the speech engine reports successful init below Android 13, the device language codes come
 * back through onLanguagesLoaded. They are turned into Locales and listed with the selected locale
 * always first. Text changes and spinner picks toggle the speak and save buttons and the
 * default-language section, and coroutine work runs through the fragment's own launch scope.
 */
package ui

import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.view.isVisible
import r8.LanguageAdapter
import session.ActivityTransitionHelper
import session.AppSession
import strings.StringDecoder
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import app.binding.TextToVoiceBinding
import kotlinx.coroutines.launch
import speech.LanguageEvent
import speech.LanguageListener
import speech.SpeechManager
import utils.getValFromRepo
import utils.logEventAnalytic
import utils.putValToRepo
import utils.showKeyboard
import java.util.Locale

class TextToVoiceFragment : ScopedFragment(), TextWatcher, TextToSpeech.OnInitListener,
    AdapterView.OnItemSelectedListener, LanguageListener {

    private var _binding: TextToVoiceBinding? = null
    private val binding get() = checkNotNull(_binding)
    /**
     * Full list of mapped engine languages. It stays null until onLanguagesLoaded runs, so
     * onItemSelected does nothing before then.
     */
    private var languages: List<Locale>? = null
    private var adapter: LanguageAdapter? = null
    /**
     * Starts as the app locale. showDefaultLanguageChoice and onItemSelected replace it, and
     * speaking and saving both read it.
     */
    private var selectedLocale: Locale = MyApplication.requireInstance().appLocale

    /**
     * Logs an analytics event. Three decoded language codes get fixed decoded labels; any other
     * language uses its display name plus tag, e.g. de-DE with an English default locale gives
     * German(de-DE).
     */
    private fun saveLanguagePreference(locale: Locale) {
        val lang = locale.language
        val label = when (lang) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> "${locale.displayLanguage}(${locale.toLanguageTag()})"
        }
        StringDecoder.decode("", "") logEventAnalytic label
    }

    /**
     * Maps the engine's language codes to Locales, stores them in languages, and rebuilds the
     * spinner with selectedLocale first and not repeated.
     */
    private fun mapSupportedLanguages(codes: List<String>) {
        launch {
            // If the fragment is no longer attached, the binding is not touched.
            val safeContext = activity ?: return@launch

            // A code starting with either decoded prefix has one decoded substring replaced before
            // parsing as a language tag; any other code is parsed as is.
            val all = codes.map {
                when {
                    it.startsWith(StringDecoder.decode("", "")) ->
                        Locale.forLanguageTag(it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                    it.startsWith(StringDecoder.decode("", "")) ->
                        Locale.forLanguageTag(it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                    else -> Locale.forLanguageTag(it)
                }
            }

            languages = all

            // Works on a copy, so languages keeps every entry for onItemSelected to rebuild from.
            val remaining = checkNotNull(languages).toMutableList()

            // Drop the current locale; if no exact tag matched, drop entries of the same language
            var foundExact = false
            foundExact = remaining.removeAll {
                it.toLanguageTag() == selectedLocale.toLanguageTag()
            }

            // Example: with selected en-US and a list holding en-GB and en-AU but no en-US, both
            // are removed. If an exact match existed, other variants of the same language stay.
            if (!foundExact) {
                remaining.removeAll {
                    it.language == selectedLocale.language
                }
            }

            // Position 0 is always the current locale, which onItemSelected relies on to ignore
            // it.
            adapter = LanguageAdapter(safeContext, listOf(selectedLocale) + remaining)
            binding.languageSpinner.adapter = adapter
        }
    }

    /**
     * Restores the saved language tag, or the app locale if none is saved, as the only spinner
     * entry. It runs on view creation, on failed or Android 13+ engine init, and on each language
     * event.
     */
    private fun showDefaultLanguageChoice() {
        launch {
            val lang = getValFromRepo(StringDecoder.decode("", ""), null)

            selectedLocale = lang?.let { Locale.forLanguageTag(it) } ?: MyApplication.requireInstance().appLocale

            adapter = LanguageAdapter(requireContext(), arrayListOf(selectedLocale))
            binding.languageSpinner.adapter = adapter

            binding.defaultLanguageSection.isVisible = selectedLocale.language == StringDecoder.decode("", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSession.getInstance().load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.setTitle(R.string.gy)
        _binding = TextToVoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A null activity compares unequal to false, so the helper is only notified while the activity
     * exists and is not finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isFinishing == false) {
            ActivityTransitionHelper.onActivityFinishing(activity, true, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SpeechManager.init(requireContext(), requireContext().packageName, this)
        SpeechManager.getInstance().release()
    }

    /**
     * Example: clearing the field hides both buttons and shows the default section only for the
     * decoded language; typing one character reverses this.
     */
    override fun afterTextChanged(s: Editable?) {
        val textEmpty = s.toString().length == 0

        binding.defaultLanguageSection.isVisible =
            selectedLocale.language == StringDecoder.decode("", "") && textEmpty

        binding.saveButton.isVisible = !textEmpty
        binding.speakButton.isVisible = !textEmpty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputField.addTextChangedListener(this)

        // Focus and keyboard are requested 100 ms later on the field's queue, not during
        // onViewCreated.
        binding.inputField.postDelayed({
            binding.inputField.apply {
                requestFocus()
                showKeyboard(binding.inputField, true)
            }
        }, 100L)

        // Each tap re-inits SpeechManager without a listener, applies the selected locale, then
        // speaks the current text.
        binding.speakButton.setOnClickListener {
            StringDecoder.decode("", "") logEventAnalytic StringDecoder.decode("", "")

            val text = binding.inputField.text.toString()

            SpeechManager.init(requireContext(), requireContext().packageName)
            SpeechManager.getInstance().setLocale(selectedLocale)
            SpeechManager.getInstance().speak(text)
        }

        // Logs, records the language, stores the text and locale tag, then finishes the activity
        // with the transition helper.
        binding.saveButton.setOnClickListener {
            StringDecoder.decode("", "") logEventAnalytic StringDecoder.decode("", "")

            saveLanguagePreference(selectedLocale)

            val savedText = binding.inputField.text.toString()

            putValToRepo(StringDecoder.decode("", ""), savedText)
            putValToRepo(StringDecoder.decode("", ""), selectedLocale.toLanguageTag())

            activity?.finish()
            ActivityTransitionHelper.onActivityFinishing(activity, true, null)
        }

        // On Android 13 (API 33) and newer the spinner is disabled with no selection listener, and
        // onInit skips loading languages, so only the default entry appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.languageSpinner.isEnabled = false
        } else {
            binding.languageSpinner.onItemSelectedListener = this
            binding.languageSpinner.setOnListDropListener {
                StringDecoder.decode("", "") logEventAnalytic StringDecoder.decode("", "")
            }
        }

        showDefaultLanguageChoice()

        // Passing this as the init listener makes onInit drive language loading.
        SpeechManager.init(requireContext(), requireContext().packageName, this)
    }

    override fun onInit(status: Int) {
        // Successful init below Android 13 requests device languages with this as the listener;
        // any other case falls back to the default choice.
        if (status == TextToSpeech.SUCCESS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            SpeechManager.getInstance().registerDeviceLanguages(this)
        } else {
            showDefaultLanguageChoice()
        }
    }

    /**
     * Example: with languages [en-US, fr-FR, de-DE], picking de-DE rebuilds the spinner as [de-DE,
     * en-US, fr-FR] and makes it the selected locale.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0) return

        adapter?.getItem(position)?.let { chosen ->
            languages?.toMutableList()?.let { list ->
                list.removeAll {
                    it.toLanguageTag() == chosen.toLanguageTag()
                }

                adapter = LanguageAdapter(requireContext(), listOf(chosen) + list)
                binding.languageSpinner.adapter = adapter
                selectedLocale = chosen

                binding.defaultLanguageSection.isVisible =
                    selectedLocale.language == StringDecoder.decode("", "") &&
                        binding.inputField.text.toString().isEmpty()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onLanguageEvent(event: LanguageEvent) {
        // Any language event resets the spinner to the saved or app locale.
        showDefaultLanguageChoice()
    }

    override fun onLanguagesLoaded(langs: List<String>) {
        mapSupportedLanguages(langs)
    }
}
