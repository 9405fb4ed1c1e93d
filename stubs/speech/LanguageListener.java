// Stand-in for a speech library that is not served (see SpeechManager): the languages the recognizer supports.
package speech;

import java.util.List;

public interface LanguageListener {

    void onLanguageEvent(LanguageEvent event);

    void onLanguagesLoaded(List<String> languages);
}
