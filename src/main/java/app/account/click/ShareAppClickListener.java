/*
 * Opens the system share chooser with a fixed plain-text message followed by the app's store link.
 */
package app.account.click;

import android.view.View;

import androidx.core.app.ShareCompat;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.mukmin.muslimapp.R;

public final class ShareAppClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public ShareAppClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
        // The package name is appended at run time, so the shared link matches the installed app's
        // id.
        builder.setText("Mari Unduh Contoh App !\n\nhttps://play.google.com/store/apps/details?id="
                + activity.getApplicationContext().getPackageName());
        builder.setType("text/plain");
        builder.setChooserTitle(activity.getString(R.string.bagikan_ke));
        // startChooser builds the share Intent from the text, type and title set above, so those
        // calls must come before it.
        builder.startChooser();
    }
}
