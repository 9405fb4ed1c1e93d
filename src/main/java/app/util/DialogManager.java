/*
 * Builds a mail intent whose subject is the a7 string followed by the version name, then offers it
 * through a chooser titled with the same a7 string.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import device.DeviceInfo;
import findphone.clap.findmyphone.R;

public class DialogManager {

    /** Feedback: opens the user's mail app on a new message about this app. */
    public static void showDialog(Activity activity) {
        // A bare mailto URI with ACTION_SENDTO limits the choice to apps that handle mailto. No
        // recipient is set, so the user fills one in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.a7) + " " + DeviceInfo.versionName(activity));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.a7)));
    }
}
