package app.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import d5.n_2;

@SuppressLint({"HandlerLeak"})
final class AvailabilityHandler extends n_2 {
    final ApiAvailability apiAvailability;
    private final Context appContext;

    public AvailabilityHandler(ApiAvailability availability, Context context) {
        // Uses the calling thread's looper, or the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = availability;
        // Only the application context is kept, so the handler does not hold an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        // Only message 1 is handled: availability is rechecked, and a notification is posted only
        // for user-resolvable errors. Other messages are just logged.
        if (i != 1) {
            StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int status = this.apiAvailability.checkAvailability(this.appContext);
        if (this.apiAvailability.isUserResolvableError(status)) {
            this.apiAvailability.showErrorNotification(this.appContext, status);
        }
    }
}
