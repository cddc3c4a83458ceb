/*
 * Shows the email registration screen and follows the same pattern as the login screen. The host
 * activity must implement both callback interfaces, click-listener objects receive this fragment,
 * and handleRegisterResult receives the outcome. Success finishes the host activity. Failure logs
 * the exception, takes the register button out of its loading state and shows a toast.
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

class RegisterFragment : Fragment() {
    /**
     * Assigned in onViewCreated, not at attach time.
     */
    lateinit var auth: FirebaseAuth
    lateinit var ssoSignInListener: SsoSignInCallback
    lateinit var authListener: AuthResultCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host activity does not implement both interfaces.
        ssoSignInListener = activity as SsoSignInCallback
        authListener = activity as AuthResultCallback
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auth = FirebaseAuth.getInstance()

        view.findViewById<MaterialButton>(R.id.buttonRegisterViaGoogle)
                .setOnClickListener(SsoSignInButtonListener(this))
        view.findViewById<MaterialButton>(R.id.buttonRegister)
                .setOnClickListener(RegisterClickListener(view, this))
        view.findViewById<AppCompatTextView>(R.id.textViewAgreeTermsRegister)
                .setOnClickListener(InAppBrowserClickListener(this))
    }

    fun handleRegisterResult(user: FirebaseUser?, e: Exception?) {
        // Does nothing when the view is gone, so a result arriving after the view is destroyed is
        // ignored.
        view?.also { view ->
            if (user != null) {
                activity?.finish()
            } else {
                Log.e("REGISTER", "createUserWithEmail:failure", e)
                // The ?. skips the reset if no view with id buttonRegister is found.
                view.findViewById<MaterialButton>(R.id.buttonRegister)?.apply {
                    ViewUtils.setButtonLoading(
                            this,
                            false,
                            this@RegisterFragment.context,
                            getString(R.string.daftar_sekarang)
                    )
                }
                Toast.makeText(
                        context, getString(R.string.gagal_mendaftarkan),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        fun newInstance(): RegisterFragment = RegisterFragment()
    }
}
