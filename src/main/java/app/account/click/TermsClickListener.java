/*
 * Opens the terms page in the in-app browser screen when the attached view is clicked.
 */
package app.account.click;

import android.view.View;

import id.selnenor.muslimapp.components.account.AccountActivity;
import id.selnenor.muslimapp.components.browser.activity.InAppBrowserActivity;

public final class TermsClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public TermsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The address is a hard-coded constant passed to the browser screen's companion factory.
        activity.startActivity(InAppBrowserActivity.Companion.createIntent(activity, "https://app-site.example/terms.html"));
    }
}
