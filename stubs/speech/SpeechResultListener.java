// Stand-in for a speech library that is not served (see SpeechManager): what the recognizer reports.
package speech;

import java.util.List;

public interface SpeechResultListener {

    default void onSpeechStart() {
    }

    /** The recognized text; "" when nothing was recognized. */
    void onSpeechResult(String text);

    void onAudioLevel(float level);

    /** The partial results while the user is speaking. */
    void onLabelsUpdated(List<String> labels);
}
