/*
 * Forwards a click on the login screen to the fragment's ssoSignInListener.onSsoSignIn.
 */
package app.auth.email;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SsoSignInClickListener implements android.view.View.OnClickListener {
    public final LoginFragment fragment;

    public SsoSignInClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        LoginFragment fragment = this.fragment;

        // Throws UninitializedPropertyAccessException if the fragment never assigned its listener.
        if(fragment.ssoSignInListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ssoSignInInterface");
            throw null;
        }
        fragment.ssoSignInListener.onSsoSignIn();
    }
}
