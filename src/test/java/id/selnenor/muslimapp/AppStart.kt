package id.selnenor.muslimapp

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.quran.dao.QuranDao
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.home.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.servers.StandInServers
import testsupport.AppRule
import testsupport.frames
import testsupport.idleUntil
import testsupport.pngUrl
import testsupport.saveScreenshot
import testsupport.shownPage
import testsupport.verseList
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.TimeZone

/**
 * The app's start under Robolectric (README, Start), not part of the test run: a first launch from the
 * launcher activity through onboarding, splash and the prayer-time download to the main screen and its
 * five tabs, then the Quran's first-run download and sura 1 in the reader, saving a screenshot of each
 * screen to target/screens/start-NN-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h740dp")
class AppStart {

    @get:Rule
    val appRule = AppRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        // the device and the services: Jakarta, the stand-in servers, a Firestore with a dua, an inspiration and
        // sura 1's surah_list doc, a Storage holding the Quran text files of sura 1
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        useLocation(app, -6.1702, 106.8314)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The places data read by the app comes from this test resource.
        System.setProperty("mukmin.places", resource("places.json").path)
        StandInServers.start()
        val seed = File.createTempFile("firestore", ".json")
        // Each IMAGE token in the seed is replaced by a PNG URL from pngUrl.
        seed.writeText(resource("firestore.json").readText().replace("IMAGE", pngUrl("featured")))
        System.setProperty("mukmin.firestore.seed", seed.path)
        val storage = Files.createTempDirectory("storage").toFile()
        resource("storage").copyRecursively(storage)
        System.setProperty("mukmin.storage.dir", storage.path)

        // the launcher activity, then each page's own button
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Resolved from the launch intent, so the start follows the manifest's launcher activity.
        var screen: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // Four onboarding pages, each left by its own button. The index + 1 gives screenshots 01
        // to 04.
        for ((page, button) in listOf(R.id.btnOnBoardContinue, R.id.btnLocationPermission, R.id.btnStoragePermission, R.id.btnOnBoardGrantAccess).withIndex()) {
            screen = show(screen, "start-0${page + 1}-onboarding") { it.findViewById<View>(button).performClick() }
        }
        // The splash moves on after 1.5 s, as SplashActivityTest pins down.
        screen = show(screen, "start-05-splash") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) }
        // Allows up to 60 s in 100 ms steps while the prayer times download.
        screen = show(screen, "start-06-refresh-prayer-times", 60000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // the main screen: each of the five tabs
        val main = screen as MainActivity
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain)
        for ((index, name) in listOf("home", "quran", "prayer", "qibla", "favourite").withIndex()) {
            // Menu order matches the names: home, quran, prayer, qibla, favourite.
            tabs.selectedItemId = tabs.menu.getItem(index).itemId
            idleUntil { true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The home tab is shot only once its prayer-time background image is set.
            if (name == "home") idleUntil { main.findViewById<ImageView>(R.id.homeIvBgPrayerTime).drawable != null }
            // The tab index + 7 gives screenshots 07 to 11.
            saveScreenshot(main, "start-${"%02d".format(7 + index)}-main-$name")
            println("Shown: ${main.navigator.currentFrag!!.javaClass.simpleName}")
            if (name == "quran") {
                // the first-run dialog: download the four text files into Room
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                val dao = KoinContextHandler.get().get<QuranDao>()
                // Waits up to 30 s until all seven verses of sura 1 carry an English meaning.
                idleUntil(30000) { runBlocking(Dispatchers.IO) { dao.getAyasBySura(1) }.count { it.verseMeansEn.isNotEmpty() } == 7 }
            }
        }

        // back to the Quran tab: sura 1 from the sura list, in the reader
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        idleUntil { main.findViewById<RecyclerView?>(R.id.recyclerViewListQuranTab)?.findViewHolderForAdapterPosition(0) != null }
        // Without this, nextStartedActivity would return the permission request instead of the
        // reader.
        shadowOf(main).clearNextStartedActivities() // the Quran tab's permission request
        main.findViewById<RecyclerView>(R.id.recyclerViewListQuranTab).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val reader = Robolectric.buildActivity(ListVerseAlquranActivity::class.java, intent).setup().get()
        val verses = reader.shownPage().verseList
        // Needs all 7 items and at least one laid-out row before the screenshot.
        frames { verses.adapter?.itemCount == 7 && verses.childCount > 0 }
        saveScreenshot(reader, "start-12-quran-reader")
        println("Shown: ${reader.javaClass.simpleName} -> start-12-quran-reader.png")
    }

    /** Saves [screen] as [name], runs [step] until it starts the next screen, and starts that one. */
    private fun show(screen: Activity, name: String, timeoutMs: Long = 5000, step: (Activity) -> Unit): Activity {
        idleUntil { true }
        saveScreenshot(screen, name)
        println("Shown: ${screen.javaClass.simpleName} -> $name.png")
        // Repeats step until a start is queued. peek leaves it in place for nextStartedActivity.
        idleUntil(timeoutMs) { step(screen); shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        // Builds the next screen from the class named in its intent.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun resource(name: String) = File(javaClass.getResource("/start/$name")!!.toURI())
}
