/*
 * Wraps an existing Dialog in a DialogFragment so the fragment manager controls when it is shown.
 * newInstance removes the dialog's own cancel and dismiss listeners and stores it with an optional
 * cancel listener. onCreateDialog hands that stored dialog to the framework, and onCancel forwards
 * cancellation to the listener. If no dialog is stored, the fragment turns off dialog display and
 * returns an empty placeholder AlertDialog.
 */
package app.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class DialogWrapperFragment extends DialogFragment {
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog dialog = null;
    private Dialog fallbackDialog = null;

    public static DialogWrapperFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        DialogWrapperFragment dialogWrapperFragment = new DialogWrapperFragment();
        Dialog checkedDialog = Objects.requireNonNull(dialog, "Cannot display null dialog");
        // Removing the caller's listeners means cancellation reaches the caller only through
        // onCancel below.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        dialogWrapperFragment.dialog = checkedDialog;
        if (onCancelListener != null) {
            dialogWrapperFragment.cancelListener = onCancelListener;
        }
        return dialogWrapperFragment;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog result = this.dialog;
        if (result == null) {
            // With dialog display turned off, the placeholder returned below is never shown.
            setShowsDialog(false);
            if (this.fallbackDialog == null) {
                // The placeholder is cached so that repeated calls reuse it; getContext must be
                // non-null here, so the fragment has to be attached.
                this.fallbackDialog = new AlertDialog.Builder(Objects.requireNonNull(getContext())).create();
            }
            result = this.fallbackDialog;
        }
        return result;
    }
}
