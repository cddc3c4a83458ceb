/*
 * Forwards a click on the registration screen to the fragment's ssoSignInListener.onSsoSignIn.
 */
package app.auth.email;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SsoSignInButtonListener implements android.view.View.OnClickListener {
    public final RegisterFragment fragment;

    public SsoSignInButtonListener(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        RegisterFragment fragment = this.fragment;

        // Throws UninitializedPropertyAccessException when the listener was never assigned, so the
        // fragment must set it before the button is clickable.
        if (fragment.ssoSignInListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ssoSignInInterface");
            throw null;
        }
        fragment.ssoSignInListener.onSsoSignIn();
    }
}
