/*
 * prepare only forwards its context to MyApplication's companion, which does the channel work.
 */
package setup;

import android.content.Context;

import findphone.clap.findmyphone.MyApplication;

public class AppSetup {

    /** Readies what the listening service posts when it starts: its notification channel. */
    public static void prepare(Context context) {
        MyApplication.Companion.ensureNotificationChannel(context);
    }
}
