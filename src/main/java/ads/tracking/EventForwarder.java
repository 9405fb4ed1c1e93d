/*
 * Passes an event to the listener held in EventBridge.listener. It does so only when a listener is
 * set and PremiumManager enables event forwarding; otherwise the event is dropped.
 */
package ads.tracking;

import bridge.EventBridge;
import premium.PremiumManager;

public class EventForwarder {

    public interface EventListener {
        void onEvent(EventBridge.Event event);
    }

    public static void forwardEvent(EventBridge.Event event) {
        EventListener listener = EventBridge.listener;
        if (listener == null) {
            return;
        }
        if (PremiumManager.getInstance().isEventForwardingEnabled()) {
            listener.onEvent(event);
        }
    }
}
