/*
 * Stand-in for Google Play Billing (the app's BillingManager over the Play Billing library), which cannot
 * be had here. It answers unpaid: nothing is bought, a purchase flow reports a purchase that did not go
 * through, and only a test's own call to setPurchased marks Pro as bought.
 */
package billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    public interface PurchaseListener {
        void onPurchaseStateChanged(PurchaseResult result);

        void onPurchaseFinished(int requestCode, boolean success, int queryType);
    }

    public static class PurchaseResult {
        private final boolean purchased;

        PurchaseResult(boolean purchased) {
            this.purchased = purchased;
        }

        public boolean isPurchased() {
            return purchased;
        }
    }

    private static BillingManager instance;

    private final List<PurchaseListener> listeners = new ArrayList<>();
    private boolean purchased;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void addListener(PurchaseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }

    // Connecting queries the owned purchases and reports them.
    public void connect() {
        notifyState();
    }

    // No product details come from the store, so there is no price to show.
    public CharSequence getPriceText() {
        return "";
    }

    public void launchPurchase(Activity activity, int requestCode, String productId) {
        for (PurchaseListener listener : new ArrayList<>(listeners)) {
            listener.onPurchaseFinished(requestCode, false, 0);
        }
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        notifyState();
    }

    private void notifyState() {
        PurchaseResult result = new PurchaseResult(purchased);
        for (PurchaseListener listener : new ArrayList<>(listeners)) {
            listener.onPurchaseStateChanged(result);
        }
    }
}
