/*
 * Runs the location step of onboarding. The location button hands control to
 * OnBoardingPermissionClick. A fully granted result for request code 2 calls
 * checkLocationPermission, which moves to OnBoarding3Activity when location is enabled and
 * otherwise opens the settings prompt. Cancelling that prompt, a refused grant, or a failed check
 * in onResume shows a long toast and then schedules OnBoarding2FinishRunnable. permissionHelper is
 * set in onCreate and must exist before onResume or any result callback reads it.
 */
package id.selnenor.muslimapp.components.onboarding

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.location.LocationPermissions
import app.location.OnBoarding2FinishRunnable
import app.location.OnBoarding2SplashClick
import app.location.OnBoardingPermissionClick
import app.download.LocationChecker
import com.google.android.material.button.MaterialButton
import androidx.appcompat.app.AppCompatActivity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import id.mukmin.muslimapp.R
import org.koin.android.ext.android.inject
import permissions.dispatcher.PermissionUtils

class OnBoarding2Activity : AppCompatActivity() {

    /**
     * Lazy [PrefManager]
     */
    @JvmField val prefManager: Lazy<PrefManager> = inject()

    /**
     * lateinit and assigned in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: LocationChecker

    /**
     * The no-argument Handler binds to the calling thread's looper, so the runnable runs on the
     * main thread about 500 ms after the toast is queued.
     */
    private fun showPermissionDenied() {
        Toast.makeText(
            this,
            getString(R.string.tidak_mendapat_izin_lokasi),
            Toast.LENGTH_LONG
        ).show()

        android.os.Handler().postDelayed(
            OnBoarding2FinishRunnable(this),
            500
        )
    }

    /**
     * Finishing after startActivity takes this screen off the back stack, so Back from step three
     * skips it.
     */
    fun checkLocationPermission() {
        Log.d("init_refresh", "yes")
        if (permissionHelper.isLocationEnabled()) {
            startActivity(Intent(this@OnBoarding2Activity, OnBoarding3Activity::class.java))
            finish()
        } else {
            permissionHelper.promptLocationSettings()
            // A cancel from the settings prompt reaches the same denial path as a refused
            // permission.
            permissionHelper.setCancelListener(object : LocationChecker.CancelListener {
                override fun onCancel() {
                    showPermissionDenied()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_2)

        permissionHelper = LocationChecker(this)

        findViewById<MaterialButton>(R.id.btnLocationPermission).setOnClickListener(
            OnBoardingPermissionClick(
                this
            )
        )
        findViewById<MaterialButton>(R.id.btnOnBoardLocationSkip).setOnClickListener(
            OnBoarding2SplashClick(
                this
            )
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results with any other request code pass to the superclass only and get no handling
        // here.
        if (requestCode == 2) {
            // verifyPermissions is true only when every entry in grantResults is
            // PERMISSION_GRANTED.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkLocationPermission()
            } else {
                // Both outcomes of this check show the same message.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *LocationPermissions.PERMISSIONS
                    )
                ) {
                    showPermissionDenied()
                } else {
                    showPermissionDenied()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing extra happens on resume unless requireLocation is set.
        if (permissionHelper.requireLocation) {
            // A true result goes to step three and finishes this screen, and a false one takes the
            // denial path.
            if (permissionHelper.needsLocationPrompt()) {
                startActivity(Intent(this, OnBoarding3Activity::class.java))
                finish()
            } else {
                showPermissionDenied()
            }
        }
    }
}
