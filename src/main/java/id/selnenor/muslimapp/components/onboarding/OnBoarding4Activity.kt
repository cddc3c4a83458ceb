/*
 * Shows the last onboarding page, whose single button hands control to OnBoarding4SplashClick with
 * this activity.
 */
package id.selnenor.muslimapp.components.onboarding

import android.os.Bundle
import app.location.OnBoarding4SplashClick
import com.google.android.material.button.MaterialButton
import androidx.appcompat.app.AppCompatActivity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import id.mukmin.muslimapp.R
import org.koin.android.ext.android.inject

class OnBoarding4Activity : AppCompatActivity() {

    @JvmField val prefManager: Lazy<PrefManager> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_4)

        findViewById<MaterialButton>(R.id.btnOnBoardGrantAccess).setOnClickListener(OnBoarding4SplashClick(this))
    }
}
