/*
 * Stand-in for the house-ad unit of the ads code ("android|" ids), whose content can't be had here: every
 * load reports failure on the main thread, so the caller goes on to its next id.
 */
package customads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AndroidAdUnit {
    public interface Listener {
        void onLoaded(AndroidAdUnit adUnit);

        void onFailed(AndroidAdUnit adUnit);

        void onClicked(AndroidAdUnit adUnit);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AndroidAdUnit(Context context, String id) {
    }

    public void load(Listener listener) {
        handler.post(() -> listener.onFailed(this));
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is attached. */
    public void attachTo(ViewGroup container) {
    }

    public ViewParent getParent() {
        return null;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
