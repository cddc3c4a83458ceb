/*
 * Hosts the login and register tabs and runs Google sign-in into Firebase. onSsoSignIn shows a
 * progress dialog and starts the Google sign-in intent with request code 1001. onActivityResult
 * turns that result into an account, and firebaseAuthWithGoogle exchanges its ID token for a
 * Firebase credential, whose completion goes to GoogleSignInListener. onResult adds a
 * merge-written flag to users/{uid} for new users, and progressDialog exists only after
 * onSsoSignIn has run.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.ui.callback.AuthResultCallback
import app.ui.callback.SsoSignInCallback
import app.auth.email.LoginFragment
import app.auth.email.RegisterFragment
import app.auth.google.GoogleSignInListener
import app.auth.google.UserAuthBackClickListener
import app.auth.pager.FragmentTabAdapter
import app.fragment.BaseActivity
import app.util.setupToolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R

class UserAuthActivity : BaseActivity(), SsoSignInCallback, AuthResultCallback {

    companion object {

        // Membuat Intent untuk membuka UserAuthActivity.
        fun createIntent(context: Context): Intent {
            return Intent(context, UserAuthActivity::class.java)
        }
    }

    lateinit var auth: FirebaseAuth
    lateinit var db: FirebaseFirestore
    /**
     * Created only in onSsoSignIn, so onSignInFailed needs that call to have happened first.
     */
    lateinit var progressDialog: ProgressDialog

    // Dismiss progress dialog ketika login gagal.
    fun onSignInFailed() {
        // The isShowing check lets a repeated failure skip the dismiss, while the toast still
        // shows.
        if (progressDialog.isShowing) progressDialog.dismiss()
        Toast.makeText(this, getString(R.string.login_gagal), Toast.LENGTH_SHORT).show()
    }

    // Tandai dokumen user baru setelah login.
    override fun onResult(task: Task<AuthResult>) {
        if (task.result != null) {
            // Only first-time sign-ins get the flag, and returning users leave Firestore
            // untouched.
            if (task.result!!.additionalUserInfo?.isNewUser == true) {
                // Tambahkan flag "additionalInfo" ke dokumen user baru.
                val additionalUserInfo: MutableMap<String, String> = HashMap()

                additionalUserInfo["additionalInfo"] = ""
                db
                        .collection("users")
                        .document(task.result!!.user?.uid ?: "")
                        .set(additionalUserInfo, SetOptions.merge())
            }
        }
    }

    fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        Log.e("GOOGLE SIGNIN", "firebaseAuthWithGoogle:${acct!!.id!!}")
        // The Google credential is built from the ID token alone, and the null is the access
        // token. The ID token exists because onSsoSignIn calls requestIdToken.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        // Passing this activity ties the completion listener to the activity's lifecycle.
        auth.signInWithCredential(credential).addOnCompleteListener(this, GoogleSignInListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then only request code 1001 is handled and other codes are ignored
        // here.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 1001 = request code Google Sign-In.
            1001 -> {
                // Google Sign-In task from the result intent.
                val taskGoogleSignIn = GoogleSignIn.getSignedInAccountFromIntent(data)

                var credentials: GoogleSignInAccount? = null
                try {
                    // Google Sign-In was successful, authenticate with Firebase.
                    credentials = taskGoogleSignIn.getResult(ApiException::class.java)
                    firebaseAuthWithGoogle(credentials!!)
                } catch (exException: ApiException) {
                    // Google Sign-In failed, update UI appropriately
                    Log.e("GOOGLE SIGNIN", "Google sign in failed", exException)
                    // Dismiss progress dialog.
                    onSignInFailed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_auth)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = ""
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(UserAuthBackClickListener(this))

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        val viewPager: ViewPager = findViewById(
                R.id.viewPagerUserAuth)
        // Pages show in the order they are added, so Login is the first tab and Register the
        // second, titled by the strings passed.
        val fragmentAdapter = FragmentTabAdapter(supportFragmentManager)

        // Add LoginFragment.
        fragmentAdapter.addFragment(LoginFragment.newInstance(),
                getString(R.string.masuk))
        // Add RegisterFragment.
        fragmentAdapter.addFragment(RegisterFragment.newInstance(),
                getString(R.string.daftar))

        viewPager.adapter = fragmentAdapter
        // Hubungkan TabLayout dengan ViewPager.
        (findViewById<TabLayout>(R.id.tabLayoutUserAuth)).setupWithViewPager(viewPager)
    }

    override fun onSsoSignIn() {
        // The dialog is indeterminate and not cancelable, so it stays until onSignInFailed or
        // other code dismisses it.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading),
                true, false)
        // Initialize Google sign in.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        val googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
        val signInIntent = googleSignInClient.signInIntent
        // The 1001 here must match the branch in onActivityResult, or the result is ignored.
        startActivityForResult(signInIntent, 1001)
    }
}
