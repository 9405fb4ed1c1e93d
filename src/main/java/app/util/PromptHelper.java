/*
 * Opens the rating dialog with 0 as its second argument. A five-star rating does nothing, and a
 * low rating opens the feedback mail chooser through DialogManager.
 */
package app.util;

import android.app.Activity;

import app.rating.RateDialogLauncher;
import app.rating.RateListener;

public class PromptHelper {

    /** The rating dialog with its default title; a low rating goes on to the feedback dialog. */
    public static void show(Activity activity) {
        RateDialogLauncher.showRateDialog(activity, 0, new RateListener() {
            @Override
            public void onFiveStarRating() {
            }

            @Override
            public void onLowRating() {
                DialogManager.showDialog(activity);
            }
        });
    }
}
