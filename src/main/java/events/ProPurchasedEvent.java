package events;

// Posted once Pro is bought.
public class ProPurchasedEvent {
}
