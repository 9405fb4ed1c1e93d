/*
 * The service flips the two AudioBinder flags through these setters, while getRecordMode and
 * stopListening stay abstract for the concrete binder.
 */
package controller;

import audio.AudioBinder;

/** The binder the listening service returns from onBind; the service reports its state through it. */
public abstract class ServiceController extends AudioBinder {

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }
}
