/*
 * Robolectric tests of the screen that refreshes prayer data, opened with MainActivity as the
 * screen to go on to. Fake servers and a fixed device location provide the calendar, and the
 * system property "mukmin.storage.dir" points the adhan downloads at a temporary directory. On
 * success, the screen stores a year of times and fetches two adhan files. It then starts
 * MainActivity and finishes. Failed or unneeded downloads must not stop it from moving on. A
 * calendar error must leave the screen in place with a message.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.app.Application
import androidx.appcompat.widget.AppCompatTextView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useServers
import app.adhan.audio.AdhanFiles
import app.quran.store.BoxStoreHolder
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefreshSalatTimeDataActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The intent SplashNavigator starts the screen with. */
    private fun start() = Robolectric.buildActivity(
        RefreshSalatTimeDataActivity::class.java,
        RefreshSalatTimeDataActivity.createIntent(app, MainActivity::class.java, true, true)
    ).setup().get()

    @Test
    fun fetchesTheTimesDownloadsTheAdhansAndGoesOn() {
        // The default zone is fixed to match the Jakarta coordinates used below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        useServers()
        useLocation(app, -6.1702, 106.8314)
        val storage = Files.createTempDirectory("storage").toFile()
        // Downloads are read from this temporary directory; files under
        // "storage-bucket.example/adhan/" are the copies the storage server can serve.
        System.setProperty("mukmin.storage.dir", storage.path)
        for (name in listOf("AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3", "AlHaram-AlMadena-AlNabaweya-AlSaudea.mp3")) {
            File(storage, "storage-bucket.example/adhan/$name").apply { parentFile!!.mkdirs(); writeText("adhan") }
        }

        val activity = start()
        saveScreenshot(activity, "refresh-salat-time-loading")
        // the screen moves on half a second after the last download
        idleUntil(20000) { shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100)); shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Success means at least a year of rows, the Fajr adhan file recorded, and Isha switched
        // to adhan mode.
        assertTrue(BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).count() >= 365)
        assertEquals("AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3", SalatTimeSetting.fajrAdhanFilename)
        assertEquals("ADHAN_NOTIFICATION_MODE", SalatTimeSetting.ishaNotificationMode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAdhansNeverHoldTheScreen() {
        useServers()
        useLocation(app, -6.1702, 106.8314)
        // The storage directory is empty, so both adhan downloads fail.
        System.setProperty("mukmin.storage.dir", Files.createTempDirectory("empty-storage").toFile().path)

        // not on the storage server: the downloads fail, the modes stay, the screen goes on
        val first = start()
        idleUntil(20000) { shadowOf(first.mainLooper).idleFor(Duration.ofMillis(100)); shadowOf(first).peekNextStartedActivity() != null }
        // After the failed downloads, Fajr keeps the default mode instead of switching to adhan
        // mode.
        assertEquals("DEFAULT_NOTIFICATION_MODE", SalatTimeSetting.fajrNotificationMode)

        // both already stored: nothing to download, the screen goes on
        for (name in listOf("AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3", "AlHaram-AlMadena-AlNabaweya-AlSaudea.mp3")) {
            // The files are written straight into the app's adhan directory, so the second run has
            // nothing to fetch.
            File(AdhanFiles.getAdhanDir(), name).apply { parentFile!!.mkdirs(); writeText("adhan") }
        }
        val second = start()
        idleUntil(20000) { shadowOf(second.mainLooper).idleFor(Duration.ofMillis(100)); shadowOf(second).peekNextStartedActivity() != null }
    }

    @Test
    fun stopsWithAMessageWhenTheServerFails() {
        useServers()
        // A latitude of 91 lies outside the valid range of -90 to 90.
        useLocation(app, 91.0, 106.8314)  // the calendar server answers 400 for it

        val activity = start()
        val message = activity.findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime)
        idleUntil(20000) { message.text == app.getString(R.string.gagal_mengambil_data) }

        // Two further seconds pass with no next screen started, which shows the failure stops the
        // flow for good.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(activity).nextStartedActivity)
        // Back still closes the screen after the failure.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
