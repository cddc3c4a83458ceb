/*
 * Shows the forgot-password screen. onCreate sets the layout, the toolbar title and back
 * navigation, and gives the send-reset button to SendResetEmailClickListener with this activity.
 * Sending the email is left to that listener.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.auth.google.ForgotPasswordBackClickListener
import app.auth.google.SendResetEmailClickListener
import app.fragment.BaseActivity
import app.util.setupToolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R

class ForgotPasswordActivity : BaseActivity() {

    companion object {

        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.lupa_kata_kunci)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(ForgotPasswordBackClickListener(this))

        findViewById<MaterialButton>(R.id.buttonSendResetPassEmail).setOnClickListener(SendResetEmailClickListener(this))
    }
}
