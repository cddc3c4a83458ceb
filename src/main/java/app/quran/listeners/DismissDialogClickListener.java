/*
 * Stateless dialog-button handler that dismisses its own dialog, whichever button was pressed.
 */
package app.quran.listeners;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
