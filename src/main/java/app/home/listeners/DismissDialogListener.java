package app.home.listeners;

import android.content.DialogInterface;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Touches the companion so the activity class is initialized.
        MainActivity.Companion companion = MainActivity.Companion;
        dialog.dismiss();
    }
}
