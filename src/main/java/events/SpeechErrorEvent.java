/*
 * Immutable event carrying a single int code set at construction; subscribers read it through
 * getErrorCode.
 */
package events;

// Posted by the listening service when speech recognition fails: 0 = permission refused, 1 = recognizer unavailable or a result too soon.
public class SpeechErrorEvent {
    private final int errorCode;

    public SpeechErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
