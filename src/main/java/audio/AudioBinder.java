/*
 * Clients read the two flags through the getters. ServiceController adds the setters that the
 * service uses, and subclasses supply the record mode and stopListening.
 */
package audio;

import android.os.Binder;

/** The listening service's binder as its clients see it: mode, listening, ringing, stop. */
public abstract class AudioBinder extends Binder {
    protected boolean listening;
    protected boolean ringing;

    public abstract int getRecordMode();

    public abstract void stopListening();

    public boolean isListening() {
        return listening;
    }

    public boolean isRinging() {
        return ringing;
    }
}
