package controller;

import audio.AudioBinder;

/** The binder the listening service returns from onBind; the service reports its state through it. */
public abstract class ServiceController extends AudioBinder {

    public void setActive(boolean active) {
        ringing = active;
    }

    public void setRunning(boolean running) {
        listening = running;
    }
}
