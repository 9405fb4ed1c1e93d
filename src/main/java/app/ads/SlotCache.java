/*
 * Keeps at most one BannerSlot for one AdRequest and hands it out again while it stays usable. A
 * missing, destroyed or expired slot is replaced by a new one that starts loading at once.
 * Otherwise the caller's listener takes over from the previous one.
 */
package app.ads;

public class SlotCache extends SlotOwner {
    private final AdRequest config;

    SlotCache(AdRequest config) {
        this.config = config;
    }

    @Override
    public String getSlotId() {
        return config.cacheKey;
    }

    public BannerSlot obtainSlot(SlotListener listener) {
        if (slot == null || slot.isDestroyed()) {
            syncCreate(listener);
        } else if (slot.isExpired()) {
            // destroy() calls releaseSlot on this owner, which clears the field before the
            // replacement is made.
            slot.destroy();
            syncCreate(listener);
        } else {
            slot.setListener(listener);
        }
        return slot;
    }

    private void syncCreate(SlotListener listener) {
        BannerSlot slot = new BannerSlot(this, config);
        // The listener is set before load because a failure can be reported before load returns,
        // for example when the queue is empty.
        slot.setListener(listener);
        slot.load();
        this.slot = slot;
    }
}
