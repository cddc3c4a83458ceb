/*
 * Shows a yes/no confirmation dialog when the logout view is clicked. Only the positive button
 * hands off to LogoutConfirmListener, which does the actual sign-out; the negative button just
 * dismisses the dialog through the shared DismissDialogListener.
 */
package app.account.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.mukmin.muslimapp.R;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public LogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ask for confirmation before signing out
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.keluar_dari_akun));
        String message = activity.getString(R.string.apakah_anda_yakin_question);
        builder.setMessage(message);
        // A fresh confirm listener is made on each click, bound to the same account screen that
        // builds the dialog.
        builder.setPositiveButton(activity.getString(R.string.yes), new LogoutConfirmListener(activity));
        builder.setNegativeButton(activity.getString(R.string.no), DismissDialogListener.INSTANCE);
        builder.show();
    }
}
