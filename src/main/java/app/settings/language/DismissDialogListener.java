/*
 * Dialog button handler that only dismisses the dialog that fired it. It keeps no state, so the
 * shared INSTANCE can serve any number of dialogs.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
        dialog.dismiss();
    }
}
