package ads.tracking;

import adcore.AdRequestBuilder;
import bridge.EventBridge;
import config.PremiumManager;

public class EventForwarder {

    public interface EventListener {
        void onEvent(AdRequestBuilder.Event event);
    }

    /**
     * The listener is read once so it cannot change between the null check and the call. Events
     * are dropped when no listener is set or forwarding is disabled.
     */
    public static void forwardEvent(AdRequestBuilder.Event event) {
        EventListener listener = EventBridge.listener;
        if (listener == null) {
            return;
        }
        if (PremiumManager.getConfig().isEventForwardingEnabled()) {
            listener.onEvent(event);
        }
    }
}
