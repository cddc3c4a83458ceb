/*
 * Stateless listener that dismisses the dialog passed to it. The button index is ignored, and
 * INSTANCE is shared.
 */
package app.settings.language;

import android.content.DialogInterface;

public final class DismissDialogListenerE implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerE INSTANCE = new DismissDialogListenerE();

    @Override
    public final void onClick(DialogInterface dialog, int $noName_1) {
       dialog.dismiss();
    }
}
