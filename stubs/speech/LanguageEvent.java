// Stand-in for a speech library that is not served (see SpeechManager): why no language list came.
package speech;

public enum LanguageEvent {
    GOOGLE_APP_NOT_FOUND,
    EMPTY_SUPPORTED_LANGUAGES
}
