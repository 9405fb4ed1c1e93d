/*
 * Receives a slot's click, error and ready events.
 */
package app.ads;

public interface SlotListener {
    void onSlotClicked(BannerSlot slot);

    void onSlotError(BannerSlot slot, int errorCode);

    void onSlotReady(BannerSlot slot);
}
