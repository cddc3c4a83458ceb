/*
 * Opens a fixed address in InAppBrowserActivity from the registration screen when the bound view
 * is clicked.
 */
package app.auth.email;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import id.selnenor.muslimapp.components.browser.activity.InAppBrowserActivity;

public final class InAppBrowserClickListener implements android.view.View.OnClickListener {
    public final RegisterFragment fragment;

    public InAppBrowserClickListener(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Fragment fragment = this.fragment;

        // A detached fragment has no context, so the click does nothing rather than creating the
        // browser intent without one.
        Context context = fragment.getContext();
        if (context != null) {
            fragment.startActivity(InAppBrowserActivity.Companion.createIntent(context, "http://app.example"));
        }
    }
}
