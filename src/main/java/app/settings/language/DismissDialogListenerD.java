/*
 * Dialog button handler that closes its dialog and does nothing else. It has no state, so INSTANCE
 * is reused everywhere.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListenerD implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerD INSTANCE = new DismissDialogListenerD();

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
        dialog.dismiss();
    }
}
