/*
 * Drives the onboarding flow with Robolectric, following each page's started intent by hand. The
 * click and next extensions form the chain: click taps a MaterialButton and returns the same
 * activity, and next reads the intent that activity started, checks its target class and that the
 * current page is finishing, and builds the following activity from that same intent. The first
 * test walks all four pages to the splash, checks that the first-launch flag is cleared, and then
 * shows that a second launch skips straight to the splash. The second test checks how page two
 * reacts on returning from the system location settings with GPS turned on and left off.
 */
package id.selnenor.muslimapp.components.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.SplashActivity
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppRule
import testsupport.saveScreenshot
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnBoardingActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aFirstLaunchWalksTheFourPagesToTheSplashAndOn() {
        // The location and both storage permissions are set up before the first page, so each
        // permission button can move straight on to the page that next() expects.
        useLocation(app, -6.1702, 106.8314)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        val first = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        saveScreenshot(first, "onboarding-1")
        val second = first.click(R.id.btnOnBoardContinue).next(OnBoarding2Activity::class.java)!!
        val third = second.click(R.id.btnLocationPermission).next(OnBoarding3Activity::class.java)!!
        val fourth = third.click(R.id.btnStoragePermission).next(OnBoarding4Activity::class.java)!!
        val splash = fourth.click(R.id.btnOnBoardGrantAccess).next(SplashActivity::class.java)!!
        // Reaching the splash must already have cleared the first-launch flag in the PrefManager
        // held by the Koin context.
        assertFalse(KoinContextHandler.get().get<PrefManager>().isFirstTimeLaunch())

        // 1500 ms of main-looper time lets the splash run its delayed step; it must then start the
        // prayer-time refresh screen, which is only checked and not built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        splash.next(RefreshSalatTimeDataActivity::class.java, start = false)

        // the next launch goes straight to the splash
        val again = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // start = false because only the redirect itself is under test.
        again.next(SplashActivity::class.java, start = false)
    }

    @Test
    fun backFromTheLocationSettingsPageTwoMovesOnOnlyWhenLocationWasTurnedOn() {
        useLocation(app, -6.1702, 106.8314)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // The same flow runs twice in one test: true checks that the page moves on, false checks
        // the refusal path.
        for (turnedOn in listOf(true, false)) {
            // GPS is switched off before each pass, so the button always goes through the dialog
            // to the settings screen.
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            val page = Robolectric.buildActivity(OnBoarding2Activity::class.java).setup()
            page.get().click(R.id.btnLocationPermission)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog's positive button must open the system location-source settings screen.
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page.get()).nextStartedActivity.action)

            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, turnedOn)
            // Pausing and resuming stands in for coming back from the settings screen; the
            // provider state set just above is what the resumed page sees.
            page.pause().resume()
            if (turnedOn) {
                page.get().next(OnBoarding3Activity::class.java, start = false)
            } else {
                assertEquals(app.getString(R.string.tidak_mendapat_izin_lokasi), ShadowToast.getTextOfLatestToast())
                // The finish is checked only after 500 ms of main-looper time, so a delayed finish
                // passes as well as an immediate one.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                assertTrue(page.get().isFinishing)
            }
        }
    }

    /**
     * Returns the same activity, so a call chains straight into next().
     */
    private fun Activity.click(id: Int): Activity = apply { findViewById<MaterialButton>(id).performClick() }

    /** The activity this one started (checked to be [cls]), started itself when [start]; this one has finished. */
    private fun <T : Activity> Activity.next(cls: Class<T>, start: Boolean = true): T? {
        val intent = shadowOf(this).nextStartedActivity
        // The !! fails the test when the started intent names no explicit component.
        assertEquals(cls.name, intent.component!!.className)
        assertTrue(isFinishing)
        // The next page is built from the very intent the previous one sent, so its extras reach
        // it as they would in the app.
        return if (start) Robolectric.buildActivity(cls, intent).setup().get() else null
    }
}
