/*
 * Entry page of onboarding. It checks PrefManager's first-launch flag before inflating any layout
 * and sends returning users straight to SplashActivity. Otherwise it shows the first page, whose
 * continue button hands control to NextPageClick.
 */
package id.selnenor.muslimapp.components.onboarding

import android.content.Intent
import android.os.Bundle
import app.location.NextPageClick
import com.google.android.material.button.MaterialButton
import androidx.appcompat.app.AppCompatActivity
import id.selnenor.muslimapp.SplashActivity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import id.mukmin.muslimapp.R
import org.koin.android.ext.android.inject

class OnBoardingActivity : AppCompatActivity() {

    /**
     * Lazy [PrefManager]
     */
    private val prefManager: PrefManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is read before super.onCreate so the redirect skips setContentView.
        // super.onCreate must still run on that path, because an Activity whose onCreate returns
        // without calling it throws SuperNotCalledException.
        if (!prefManager.isFirstTimeLaunch()) {
            prefManager.setFirstTimeLaunch(false)
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            // the first launch is done: this page is not shown
            super.onCreate(savedInstanceState)
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_1)

        findViewById<MaterialButton>(R.id.btnOnBoardContinue).setOnClickListener(NextPageClick(this))
    }
}
