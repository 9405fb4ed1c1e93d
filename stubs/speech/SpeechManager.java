// Stand-in for a speech library that is not served: speech to text over Android's SpeechRecognizer and
// text to speech over Android's TextToSpeech, with the members the app calls.
package speech;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Keeps one process-wide instance, made by init and dropped by release, that speaks through
 * Android's TextToSpeech and listens through SpeechRecognizer, with itself as the recognition
 * listener. The text-to-speech status is cached once ready, so a later init call hears it at once,
 * while earlier callers wait in a list that is emptied after use. listen throws before starting if
 * recognition is unavailable or RECORD_AUDIO is not granted, then sets the listening flag. deliver
 * passes on only the first final text after that: the top result, or "" for no result or an error.
 * After stop, no final text is delivered.
 */
public final class SpeechManager implements RecognitionListener {
    private static SpeechManager instance;

    private final Context context;
    private final String callingPackage;
    private final TextToSpeech textToSpeech;
    private final List<TextToSpeech.OnInitListener> initListeners = new ArrayList<>();
    private Integer ttsStatus;
    private SpeechRecognizer recognizer;
    private SpeechResultListener listener;
    private Locale locale = Locale.getDefault();
    private boolean listening;

    private SpeechManager(Context context, String callingPackage) {
        this.context = context.getApplicationContext();
        this.callingPackage = callingPackage;
        textToSpeech = new TextToSpeech(this.context, status -> {
            ttsStatus = status;
            for (TextToSpeech.OnInitListener l : initListeners) {
                l.onInit(status);
            }
            initListeners.clear();
        });
    }

    public static SpeechManager init(Context context, String callingPackage) {
        return init(context, callingPackage, null);
    }

    /** Creates the one instance unless it exists; onInit hears when text to speech is ready (at once if it is). */
    public static synchronized SpeechManager init(Context context, String callingPackage, TextToSpeech.OnInitListener onInit) {
        if (instance == null) {
            instance = new SpeechManager(context, callingPackage);
        }
        if (onInit != null) {
            if (instance.ttsStatus != null) {
                onInit.onInit(instance.ttsStatus);
            } else {
                instance.initListeners.add(onInit);
            }
        }
        return instance;
    }

    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SpeechManager is not initialized");
        }
        return instance;
    }

    /** Stops speaking, so that listening does not hear it. */
    public void prepare() {
        textToSpeech.stop();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        textToSpeech.setLanguage(locale);
    }

    public void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString());
    }

    public void listen(View progressView, SpeechResultListener listener) throws PermissionException, UnavailableException {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            throw new UnavailableException();
        }
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new PermissionException();
        }
        this.listener = listener;
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callingPackage)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        listening = true;
        recognizer.startListening(intent);
    }

    public boolean isListening() {
        return listening;
    }

    /** Stops listening without a result. */
    public void stop() {
        listening = false;
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    /** Asks the recognition app for the languages it supports. */
    public void registerDeviceLanguages(LanguageListener languageListener) {
        Intent details = RecognizerIntent.getVoiceDetailsIntent(context);
        if (details == null) {
            languageListener.onLanguageEvent(LanguageEvent.GOOGLE_APP_NOT_FOUND);
            return;
        }
        context.sendOrderedBroadcast(details, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                List<String> languages = getResultExtras(true).getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                if (languages == null || languages.isEmpty()) {
                    languageListener.onLanguageEvent(LanguageEvent.EMPTY_SUPPORTED_LANGUAGES);
                } else {
                    languageListener.onLanguagesLoaded(languages);
                }
            }
        }, null, Activity.RESULT_OK, null, null);
    }

    /** Shuts listening and speaking down; the next init makes a new instance. */
    public void release() {
        stop();
        initListeners.clear();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        textToSpeech.shutdown();
        synchronized (SpeechManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void deliver(String text) {
        if (!listening) {
            return;
        }
        listening = false;
        if (listener != null) {
            listener.onSpeechResult(text);
        }
    }

    private static List<String> texts(Bundle results) {
        List<String> list = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) {
            listener.onSpeechStart();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (listener != null) {
            listener.onAudioLevel(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        deliver("");
    }

    @Override
    public void onResults(Bundle results) {
        List<String> texts = texts(results);
        deliver(texts.isEmpty() ? "" : texts.get(0));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) {
            listener.onLabelsUpdated(texts(partialResults));
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
