/*
 * Shows the email login screen, hands its three controls to click-listener objects that receive
 * this fragment, and reports the sign-in outcome through handleLoginResult. The host activity must
 * implement both callback interfaces that onAttach casts it to. FirebaseAuth is fetched only once
 * the view exists. On success the whole host activity is finished; on failure the login button
 * leaves its loading state and a short toast is shown.
 */
package app.auth.email

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.ui.callback.AuthResultCallback
import app.ui.callback.SsoSignInCallback
import app.util.ViewUtils
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import id.mukmin.muslimapp.R

class LoginFragment : Fragment() {
        /**
         * Set in onViewCreated; reading it before the view is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var auth: FirebaseAuth
        lateinit var ssoSignInListener: SsoSignInCallback
        lateinit var authListener: AuthResultCallback

        override fun onAttach(context: Context) {
                super.onAttach(context)
                // This cast throws if the host activity does not implement SsoSignInCallback, and
                // the next line does the same for AuthResultCallback, so the fragment only works
                // inside such an activity.
                ssoSignInListener = activity as SsoSignInCallback
                authListener = activity as AuthResultCallback
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                // attachToRoot is false because the fragment manager adds the returned view to
                // container itself.
                return inflater.inflate(
                        R.layout.fragment_login,
                        container,
                        false
                )
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                auth = FirebaseAuth.getInstance()

                view.findViewById<AppCompatTextView>(R.id.textViewForgotPass)
                        .setOnClickListener(ForgotPasswordClickListener(this))
                view.findViewById<MaterialButton>(R.id.buttonLoginViaGoogle)
                        .setOnClickListener(SsoSignInClickListener(this))
                view.findViewById<MaterialButton>(R.id.buttonLogin)
                        .setOnClickListener(LoginClickListener(view, this))
        }

        companion object {

                fun newInstance(): LoginFragment = LoginFragment()

                /**
                 * It lives in the companion, so a caller passes the fragment explicitly; e
                 * defaults to null when there is no exception to log.
                 */
                fun handleLoginResult(fragment: LoginFragment, user: FirebaseUser?, e: Exception? = null) {
                        val view = fragment.view

                        // A null view means the fragment's view is gone, and the result is then
                        // dropped with no UI change.
                        if (view != null) {
                                if (user != null) {
                                        fragment.activity?.finish()
                                } else {
                                        val loginButton = view.findViewById<MaterialButton>(
                                                R.id.buttonLogin
                                        )
                                        // Clears the loading state and restores the button label
                                        // so the user can try again.
                                        ViewUtils.setButtonLoading(
                                                loginButton,
                                                false,
                                                fragment.context,
                                                fragment.getString(R.string.masuk_akun_saya)
                                        )
                                        Log.e("SIGNIN", "signInWithEmail:failure", e)
                                        Toast.makeText(
                                                fragment.context, fragment.getString(R.string.login_gagal),
                                                Toast.LENGTH_SHORT
                                        ).show()
                                }
                        }
                }
        }

}
