/*
 * Stateless dialog button handler that only closes the dialog it was clicked in.
 */
package app.account.click;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Shared because the class holds no state.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface it, int which) {
        it.dismiss();
    }
}
