/*
 * Stateless dialog button listener that only dismisses the dialog. The single shared INSTANCE
 * serves every dialog that uses it.
 */
package app.prayeralarm;

import android.content.DialogInterface;

public final class CancelDialogClick implements DialogInterface.OnClickListener {
    public static final CancelDialogClick INSTANCE = new CancelDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
