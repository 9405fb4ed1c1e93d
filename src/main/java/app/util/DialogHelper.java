package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

public class DialogHelper {

    /** Shows the dialog unless the activity it belongs to is finishing or gone. */
    public static void show(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }

    /** The dialog for a marked link of a web page: the feedback dialog. */
    public static void show(Activity activity) {
        DialogManager.showDialog(activity);
    }
}
