/*
 * Stateless dialog button handler that only dismisses its dialog, shared through a single static
 * instance, as DismissDialogListener is.
 */
package app.download;

import android.content.DialogInterface;

public final class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogOnClickListener instance = new DismissDialogOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
