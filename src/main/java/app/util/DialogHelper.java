package app.util;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {

    /** Shows the dialog unless the activity it belongs to is finishing or gone. */
    public static void show(Dialog dialog) {
        Activity activity = UiUtils.findActivity(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    /** The dialog for a marked link of a web page: the feedback dialog. */
    public static void show(Activity activity) {
        DialogManager.showDialog(activity);
    }
}
