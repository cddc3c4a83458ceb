/*
 * Closes the dialog that fired it, whichever button was pressed. It holds no state, so the one
 * INSTANCE suffices.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListenerF implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerF INSTANCE = new DismissDialogListenerF();

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
      dialog.dismiss();
    }
}
