/*
 * Opens ForgotPasswordActivity from the login screen when the bound view is clicked.
 */
package app.auth.email;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import id.selnenor.muslimapp.components.auth.activity.ForgotPasswordActivity;

public final class ForgotPasswordClickListener implements android.view.View.OnClickListener {
    public final LoginFragment fragment;

    public ForgotPasswordClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Fragment fragment = this.fragment;

        // getContext is null once the fragment is detached from its host; the click is then
        // ignored instead of building an Intent with no context.
        Context context = fragment.getContext();
        if (context != null) {
            fragment.startActivity(new Intent(context, ForgotPasswordActivity.class));
        }
    }
}
