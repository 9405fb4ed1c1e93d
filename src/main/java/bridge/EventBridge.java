/*
 * A static, mutable listener field that stays null until something sets it; Event has no fields.
 */
package bridge;

import ads.tracking.EventForwarder;

/** Where EventForwarder hands ad events on; the listener is set by whoever wants them. */
public class EventBridge {
    public static EventForwarder.EventListener listener;

    /** An ad event to forward. */
    public static final class Event {
    }
}
