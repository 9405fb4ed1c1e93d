/*
 * Base for objects that hold one slot and get lifecycle hooks from it. The hooks do nothing unless
 * overridden.
 */
package app.ads;

abstract class SlotOwner {
    protected BannerSlot slot;

    protected void releaseSlot(BannerSlot target) {
        // A stale slot that is destroyed leaves a newer slot in place.
        if (this.slot == target) {
            this.slot = null;
        }
    }

    protected void onSlotFailed(BannerSlot slot) {
    }

    public abstract String getSlotId();

    protected void onSlotLoaded(BannerSlot slot) {
    }
}
