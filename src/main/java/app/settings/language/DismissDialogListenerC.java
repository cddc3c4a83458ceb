/*
 * Dismisses whichever dialog fires this button. Having no fields, it is shared through the single
 * INSTANCE.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListenerC implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerC INSTANCE = new DismissDialogListenerC();

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
        dialog.dismiss();
    }
}
