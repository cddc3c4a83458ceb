/*
 * Shows the storage step of onboarding, where one button hands control to StoragePermissionClick
 * and the other to OnBoarding3SplashClick. Any permission result, whatever its request code or
 * grants, moves to OnBoarding4Activity and finishes this screen.
 */
package id.selnenor.muslimapp.components.onboarding

import android.content.Intent
import android.os.Bundle
import app.location.OnBoarding3SplashClick
import app.location.StoragePermissionClick
import com.google.android.material.button.MaterialButton
import androidx.appcompat.app.AppCompatActivity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import id.mukmin.muslimapp.R
import org.koin.android.ext.android.inject

class OnBoarding3Activity : AppCompatActivity() {

    @JvmField val prefManager: Lazy<PrefManager> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_3)

        findViewById<MaterialButton>(R.id.btnStoragePermission).setOnClickListener(StoragePermissionClick(this))
        findViewById<MaterialButton>(R.id.btnOnBoardStorageSkip).setOnClickListener(OnBoarding3SplashClick(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Grants are not checked here, so a refusal or an empty result still reaches step four.
        startActivity(Intent(this, OnBoarding4Activity::class.java))
        finish()
    }
}
