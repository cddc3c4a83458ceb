/*
 * Validates the registration form and starts account creation. It reads and trims the email,
 * password and name from the held view. It requires a valid email, a non-empty password and a
 * non-empty name, and the password must have at least six characters. It shows the register
 * button's loading state and creates the account. The trimmed name goes to CreateUserListener,
 * which runs on the main thread and continues the chain through the profile update, the
 * verification email and the final dialog.
 */
package app.auth.email;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import id.mukmin.muslimapp.R;

import java.util.Objects;

public final class RegisterClickListener implements android.view.View.OnClickListener {
    public final View view;
    public final RegisterFragment fragment;

    public RegisterClickListener(final View view, final RegisterFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        View view = this.view;
        RegisterFragment fragment = this.fragment;


        // All three values are trimmed, so a name of "  Ali " is stored as "Ali" and a name of
        // only spaces becomes empty.
        String email = StringsKt.trim(String.valueOf(((TextInputEditText) view.findViewById(R.id.editTextEmailRegister)).getText())).toString();
        String password = StringsKt.trim(String.valueOf(((TextInputEditText) view.findViewById(R.id.editTextPasswordRegister)).getText())).toString();
        String name = StringsKt.trim(String.valueOf(((TextInputEditText) view.findViewById(R.id.editTextNameRegister)).getText())).toString();

        // The ternaries give 1 for an empty string, so the check passes only with a valid email, a
        // password of at least one character and a non-empty name. Any failure makes the click
        // silent. The else below pairs with the length check.
        if (ViewUtils.isValidEmail(email) && (((CharSequence) password).length() == 0 ? 1 : 0) == 0 && (((CharSequence) name).length() == 0 ? 1 : 0) == 0)

            if (password.length() < 6)
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.kata_sandi_minimum), Toast.LENGTH_LONG).show();
            else {


                // A detached fragment skips the loading state but still creates the account.
                Context context = fragment.getContext();
                if (context != null) {
                    MaterialButton buttonRegister = view.findViewById(R.id.buttonRegister);
                    ViewUtils.setButtonLoading(buttonRegister, true, context, null);
                }

                FirebaseAuth auth = fragment.auth;
                if (fragment.auth == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("auth");
                    throw null;
                }

                Task createTask = auth.createUserWithEmailAndPassword(email, password);
                // The name travels with the listener because the display name can only be set once
                // the account exists.
                CreateUserListener listener = new CreateUserListener(fragment, name);

                Task taskImpl = createTask;
                Objects.requireNonNull(taskImpl);

                taskImpl.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

            }
    }
}
