/*
 * Sends the user to this app's store listing through an implicit view Intent when the attached
 * view is clicked.
 */
package app.account.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;

public final class RateAppClickListener implements View.OnClickListener {

    public final AccountActivity activity;

    public RateAppClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The link ends with the package name read at run time, so a package a.b gives a query of
     * id=a.b.
     */
    @Override
    public final void onClick(View v) {
        // Open this app's store listing
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + activity.getApplicationContext().getPackageName())));
    }
}
