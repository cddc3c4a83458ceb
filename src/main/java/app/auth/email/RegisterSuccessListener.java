/*
 * Ends the registration chain after the verification email request completes. It first takes the
 * register button out of its loading state and restores the daftar_sekarang label. On success it
 * shows a non-cancelable dialog whose OK button, a DialogOkListener, passes the user on. On
 * failure it reports the exception through handleRegisterResult.
 */
package app.auth.email;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseUser;

import app.util.ViewUtils;
import id.mukmin.muslimapp.R;

public final class RegisterSuccessListener implements OnCompleteListener<Void> {
    public final RegisterFragment fragment;
    public final FirebaseUser user;

    public RegisterSuccessListener(final RegisterFragment fragment, final FirebaseUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onComplete(final Task<Void> task) {

        final RegisterFragment fragment = this.fragment;
        final FirebaseUser user = this.user;


        // The button is reset before the outcome is checked, so the spinner stops on both paths.
        // If the fragment's view is gone, the reset is skipped.
        View view = this.fragment.getView();
        if (view != null) {
            MaterialButton buttonRegister = (MaterialButton) view.findViewById(R.id.buttonRegister);
            if (buttonRegister != null) {
                Context context = this.fragment.getContext();
                String daftarSekarang = this.fragment.getString(R.string.daftar_sekarang);
                ViewUtils.setButtonLoading(buttonRegister, false, context, daftarSekarang);
            }
        }

        if (task.isSuccessful()) {
            // Without a context no dialog appears, and nothing else happens on the success path.
            Context context = this.fragment.getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(this.fragment.getString(R.string.mohon_periksa_surel));
                String verifikasi_email_telah_dikirim = this.fragment.getString(R.string.verifikasi_email_telah_dikirim);
                builder.setMessage(verifikasi_email_telah_dikirim);
                // Back press or an outside tap cannot close it, so OK is the only way on to
                // handleRegisterResult.
                builder.setCancelable(false);
                builder.setPositiveButton(this.fragment.getString(R.string.ok), new DialogOkListener(this.fragment, user));
                builder.show();

            }

        } else
            this.fragment.handleRegisterResult(null, task.getException());
    }
}
