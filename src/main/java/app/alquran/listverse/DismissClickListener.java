/*
 * Dialog button handler that closes its dialog; being stateless, one shared INSTANCE can serve any
 * dialog.
 */
package app.alquran.listverse;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
