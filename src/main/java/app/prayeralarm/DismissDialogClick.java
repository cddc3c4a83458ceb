/*
 * Stateless dialog button listener that only dismisses the dialog. The single shared INSTANCE
 * serves every dialog that uses it.
 */
package app.prayeralarm;

import android.content.DialogInterface;

public final class DismissDialogClick implements DialogInterface.OnClickListener {
    public static final DismissDialogClick INSTANCE = new DismissDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
