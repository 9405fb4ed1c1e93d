// Stand-in for Play Services Tasks (used by the Firebase stand-ins): a task that is already
// complete; its completion listeners run on the main thread, as the real ones do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private Task() {
    }

    public static <TResult> Task<TResult> completed() {
        return new Task<>();
    }

    /**
     * Always true here, while a real Task is successful only once it has completed without failure
     * or cancellation.
     */
    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
