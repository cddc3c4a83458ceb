/*
 * Dialog button handler that opens the stored URL through a view intent started from the given
 * main activity, so whichever app handles that URI shows it.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class OpenUrlListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The viewer starts in a new task rather than on this activity's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    public OpenUrlListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
}
