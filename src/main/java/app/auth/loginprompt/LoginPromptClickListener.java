/*
 * Forwards a click on the login/register list prompt to the callback stored on the owning view
 * holder. If that callback was never assigned, the click fails loudly instead of doing nothing.
 */
package app.auth.loginprompt;

import android.view.View;

import app.ui.callback.LoginPromptCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPromptClickListener implements View.OnClickListener {
    public final LoginRegisterListPromptItem.LoginRegisterListPromptViewHolder owner;

    public LoginPromptClickListener(LoginRegisterListPromptItem.LoginRegisterListPromptViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LoginRegisterListPromptItem.LoginRegisterListPromptViewHolder this_ = this.owner;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        LoginPromptCallback loginPromptCallback = this_.listener;
        // A null listener means the holder's property was never set. The Kotlin runtime helper
        // then throws an UninitializedPropertyAccessException that names it, so the trailing throw
        // is never reached.
        if (loginPromptCallback != null) {
            loginPromptCallback.onLoginRegisterClick();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginRegisterListPromptInterface");
            throw null;
        }
    }
}
