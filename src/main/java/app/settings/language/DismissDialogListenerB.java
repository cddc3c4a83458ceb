/*
 * Stateless dialog button handler whose only effect is to dismiss the calling dialog. Because it
 * holds nothing, one INSTANCE can be reused across dialogs.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListenerB implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerB INSTANCE = new DismissDialogListenerB();

    public DismissDialogListenerB() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
        dialog.dismiss();
    }
}
