/*
 * Opens the app's website in whichever external app handles a view Intent for it when the attached
 * view is clicked.
 */
package app.account.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;

public final class WebsiteClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public WebsiteClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the privacy, statement and terms listeners, this skips the in-app browser and
        // uses an implicit Intent.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-site.example")));
    }
}
