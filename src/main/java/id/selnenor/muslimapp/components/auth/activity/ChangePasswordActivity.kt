/*
 * Lets a signed-in Firebase user set a new password after re-authenticating. onCreate checks the
 * user's providers: with an email/password provider the old-password field is shown and used for
 * an email credential, otherwise a Google credential is built from the last signed-in Google
 * account. The save menu item checks both new-password fields, disables itself, shows a spinner
 * and calls reauthenticate with ReauthPasswordListener. onPasswordChangeFailed restores the menu
 * item and spinner and shows an error, so onCreateOptionsMenu must have stored menu before any
 * save.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.fragment.BaseActivity
import app.auth.google.ChangePasswordBackClickListener
import app.auth.google.ReauthPasswordListener
import app.util.dp
import app.util.setupToolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.GoogleAuthProvider
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity() {

    private lateinit var auth: FirebaseAuth
    private lateinit var menu: Menu
    // Set in onCreate, then read at save time to pick the credential type.
    private var hasPasswordProvider = false

    // Can be called from outside the activity; it uses the lateinit menu, so calling it before
    // onCreateOptionsMenu has run throws.
    fun onPasswordChangeFailed(exception: Exception?) {
        menu.findItem(R.id.menu_save_profile).isEnabled = true
        progressbarLoading.visibility = View.INVISIBLE
        val errorMessage = when {
            // Only FirebaseAuthInvalidCredentialsException gets the wrong-old-password message; a
            // null or any other exception gets the generic failure message.
            exception!= null && exception is FirebaseAuthInvalidCredentialsException -> getString(R.string.password_lama_salah)
            else -> getString(R.string.gagal_ganti_password)
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        //initialize this activity toolbar
        setupToolbar(toolbar)
        toolbarTitle.text = getString(R.string.ganti_password)
        toolbar.setNavigationOnClickListener(ChangePasswordBackClickListener(this))
        val lp = toolbarTitleContainer.layoutParams as Toolbar.LayoutParams
        // Adds a 24 dp right margin, converted with the dp extension, to the title container.
        lp.setMargins(0, 0, 24.dp(resources), 0)
        toolbarTitleContainer.layoutParams = lp


        auth = FirebaseAuth.getInstance()
        val user = auth.currentUser
        // One email/password entry anywhere in providerData is enough to set the flag; each
        // provider id is also logged.
        user?.providerData?.forEach { userInfo ->
            if (userInfo.providerId == EmailAuthProvider.PROVIDER_ID) {
                hasPasswordProvider = true
            }
            Log.e("provider id", userInfo.providerId)
        }
        if (hasPasswordProvider) {
            textInputLayoutOldPassword.visibility = View.VISIBLE
        } else {
            textInputLayoutOldPassword.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_profile_menu, menu)
        if (menu != null) {
            // A null menu leaves the field unset, and a later access to it would throw.
            this.menu = menu
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save_profile) {
            val newPasswordText = editTextNewPassword.text.toString().trim()
            val newPasswordConfirmText = editTextNewPasswordConfirm.text.toString().trim()

            if (newPasswordText.isEmpty() || newPasswordConfirmText.isEmpty()) {
                val errorMessage = getString(R.string.mohon_lengkapi_data)
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                // A failed check only shows a toast and returns, so the form keeps its input and
                // no network call starts.
                return super.onOptionsItemSelected(item)
            }

            if (newPasswordText != newPasswordConfirmText) {
                val errorMessage = getString(R.string.pass_baru_tidak_sama)
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                return super.onOptionsItemSelected(item)
            }

            // The fields are already equal here, so this is a plain length rule: "abc12" (5
            // characters) is rejected and "abc123" passes.
            if (newPasswordText.length < 6 || newPasswordConfirmText.length < 6) {
                val errorMessage = getString(R.string.kata_sandi_minimum)
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                return super.onOptionsItemSelected(item)
            }

            val oldPassword = editTextOldPassword.text.toString().trim()
            // Email users must pass their old password. Google users re-authenticate with the last
            // Google account's ID token and no access token.
            val credential = if (hasPasswordProvider) {
                if (oldPassword.isEmpty()) {
                    Toast.makeText(this, getString(R.string.mohon_lengkapi_data), Toast.LENGTH_LONG).show()
                    return super.onOptionsItemSelected(item)
                }
                if (oldPassword.length < 6) {
                    Toast.makeText(this, getString(R.string.kata_sandi_minimum), Toast.LENGTH_LONG).show()
                    return super.onOptionsItemSelected(item)
                }
                EmailAuthProvider.getCredential(auth.currentUser?.email.toString(),
                    oldPassword)
            } else {
                GoogleAuthProvider.getCredential(GoogleSignIn.getLastSignedInAccount(this)?.idToken, null)
            }

            // The save item stays disabled until onPasswordChangeFailed turns it back on, which
            // blocks a second submit while re-authentication is in progress.
            menu.findItem(R.id.menu_save_profile).isEnabled = false
            progressbarLoading.visibility = View.VISIBLE

            // Without a current user nothing is sent.
            auth.currentUser?.apply {
                reauthenticate(credential)
                    .addOnCompleteListener(ReauthPasswordListener(this@ChangePasswordActivity, newPasswordText))
            }
        }
        // Every path, including other menu items, ends by deferring to the base implementation.
        return super.onOptionsItemSelected(item)
    }
}
