/*
 * Dismisses the dialog for a LocationChecker and then runs that checker's cancel listener, if one
 * is set.
 */
package app.download;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final LocationChecker owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationChecker owner = this.owner;
        dialogInterface.dismiss();
        // Read at click time; a null listener means the press only dismisses.
        LocationChecker.CancelListener cancelListener = owner.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public DialogCancelClickListener(LocationChecker locationChecker) {
        this.owner = locationChecker;
    }
}
