package testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.selnenor.muslimapp.model.sharedpreferences.FeaturedDua
import id.selnenor.muslimapp.model.sharedpreferences.FeaturedInspiration
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.selnenor.muslimapp.model.sharedpreferences.QiblaSetting
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.koin.core.context.stopKoin
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.TimeZone

/**
 * Stops Koin after each test: Robolectric makes a new App (which starts Koin) for every test.
 * Before each test it makes FileProvider forget the roots it keeps for the process in a static map:
 * Robolectric gives every test new data folders. After each test it puts back the JVM's time zone and
 * clears the settings: Kotpref keeps the first test's preferences for the whole process; and it puts
 * Firestore and Auth back online, should the test have cut them off.
 */
class AppRule : TestWatcher() {
    /**
     * Read when the rule is built, before the test can change the zone.
     */
    private val defaultZone = TimeZone.getDefault()

    override fun starting(description: Description) {
        // FileProvider's private static sCache is reached by reflection.
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    override fun finished(description: Description) {
        TimeZone.setDefault(defaultZone)
        // Clears every settings object, so the next test reads its defaults.
        listOf(SalatTimeSetting, QuranSetting, LanguageSetting, QiblaSetting, FeaturedDua, FeaturedInspiration).forEach { it.clear() }
        FirebaseFirestore.setFailureForRun(null)
        FirebaseAuth.setOfflineForRun(false)
        stopKoin()
    }
}

/** Runs the main looper (and lets background threads work) until [done] holds; fails after [timeoutMs]. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    // The timeout runs on the wall clock, not the looper's clock.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idle runs only the tasks due now and does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The check comes after done(), so a condition met at the deadline still passes.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        // The sleep gives background threads time to finish their work.
        Thread.sleep(10)
    }
}

/** Draws [activity]'s window to target/screens/[name].png (needs @GraphicsMode(NATIVE)). */
fun saveScreenshot(activity: Activity, name: String) {
    val view: View = activity.window.decorView
    // A window not yet laid out has a size of 0, which createBitmap rejects, so fall back to 1080
    // by 1920.
    val width = if (view.width > 0) view.width else 1080
    val height = if (view.height > 0) view.height else 1920
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The screens.dir property overrides the folder. The default is relative to the working
    // directory.
    val dir = File(System.getProperty("screens.dir", "../target/screens"))
    dir.mkdirs()
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
