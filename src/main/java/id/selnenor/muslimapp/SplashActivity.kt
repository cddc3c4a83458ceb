/*
 * Shows a fullscreen splash layout and, on each resume, posts `hideSplashRunnable` to run 1.5
 * seconds later. Pausing removes the pending post, so the runnable runs only if the activity stays
 * resumed for the whole delay.
 */
package id.selnenor.muslimapp

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import app.splash.SplashNavigator
import app.fragment.BaseActivity
import id.mukmin.muslimapp.R

class SplashActivity : BaseActivity() {

    private val hideSplashRunnable: Runnable = SplashNavigator(this)
    /**
     * Built during construction on the main thread, so posted runnables run on the main looper.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending post. On a later resume the full 1500 ms delay starts again.
        handler.removeCallbacks(hideSplashRunnable)
    }

    override fun onPostResume() {
        super.onPostResume()
        handler.postDelayed(hideSplashRunnable, 1500L)
    }

    companion object {
        const val DELAY_TYPE_NONE = 0
    }
}
