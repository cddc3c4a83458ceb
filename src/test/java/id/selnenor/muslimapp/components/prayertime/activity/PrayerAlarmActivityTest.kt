/*
 * Tests the per-prayer alarm screen, where the user chooses silent mode or an adhan sound,
 * downloads and deletes adhan files, and previews them. start builds the activity from
 * PrayerAlarmActivity.newIntent with a prayer code and idles the main looper; row forces a layout
 * pass before reading a row so that a click's changes are visible; confirm presses the latest
 * AlertDialog's positive button. Files placed in AdhanFiles.getAdhanDir() count as on the device,
 * and each one is registered with ShadowMediaPlayer so that preview playback can prepare it. The
 * "mukmin.storage.dir" system property names a temp directory that serves as the download source:
 * a file placed there downloads, and an empty directory makes the download fail. Results are
 * checked through SalatTimeSetting, the prayer's notification channel sound and each row's
 * indicators.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.adhan.audio.AdhanFiles
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerAlarmActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the service from the current application.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The intent the salat dialog opens the screen with (22 fajr … 27 isha). */
    private fun start(code: Int) =
        Robolectric.buildActivity(PrayerAlarmActivity::class.java, PrayerAlarmActivity.newIntent(app, code)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /** The row at [position] as the list shows it now (a change is laid out at once, as the next frame would). */
    private fun RecyclerView.row(position: Int): View {
        // Measures with EXACTLY specs at the current size and lays out in place, so the
        // RecyclerView rebinds changed rows without waiting for a frame.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        // The !! fails the test when the position has no view holder, for example when it is off
        // screen.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the dialog's positive button (its listener runs from the main looper). */
    private fun confirm(idle: Boolean = true) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With idle = false the listener's queued work is left unrun, so the caller can step
        // through it one task at a time.
        if (idle) shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets Robolectric's media player prepare and play the adhan file [name]. */
    private fun playable(name: String) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, AdhanFiles.getAdhanUri(name)), ShadowMediaPlayer.MediaInfo(3000, 0))

    /**
     * Writes a placeholder file named [name] into the adhan directory, creating the directory
     * first, and registers it as playable, so the screen lists it as already downloaded.
     */
    private fun onDevice(name: String) {
        File(AdhanFiles.getAdhanDir(), name).apply { parentFile!!.mkdirs(); writeText("adhan") }
        playable(name)
    }

    @Test
    fun choosingSilentStoresTheModeAndReplacesTheChannel() {
        // Starting from adhan mode with a file set shows that choosing silent clears both values.
        SalatTimeSetting.dhuhrNotificationMode = "ADHAN_NOTIFICATION_MODE"
        SalatTimeSetting.dhuhrAdhanFilename = "Ahmed-ElKourdi.mp3"
        // Code 24 opens the screen for dhuhr, matching the dhuhr settings read below.
        val activity = start(24)
        val audio = activity.findViewById<RecyclerView>(R.id.prayerAlarmRvAudio)
        // Row 0 of the audio list is the silent choice.
        audio.row(0).performClick()

        assertEquals("SILENT_NOTIFICATION_MODE", SalatTimeSetting.dhuhrNotificationMode)
        assertEquals("", SalatTimeSetting.dhuhrAdhanFilename)
        // The channel is looked up by the name stored in the settings and must now have no sound.
        assertNull(notifications.getNotificationChannel(SalatTimeSetting.dhuhrNotificationChannel).sound)
        // Only row 0 shows the selected mark; row 1 must have lost it.
        assertEquals(View.VISIBLE, audio.row(0).findViewById<View>(R.id.itemAlarmAudioIvSelected).visibility)
        assertEquals(View.GONE, audio.row(1).findViewById<View>(R.id.itemAlarmAudioIvSelected).visibility)
    }

    @Test
    fun anAdhanDownloadsPreviewsIsChosenAndIsDeleted() {
        val storage = Files.createTempDirectory("storage").toFile()
        // Set before start, so the screen reads this directory.
        System.setProperty("mukmin.storage.dir", storage.path)
        val first = "AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3"
        // The file sits under a bucket-style path inside the temp storage; row 0 is this adhan,
        // and the download must bring it into the adhan directory.
        File(storage, "storage-bucket.example/adhan/$first").apply { parentFile!!.mkdirs(); writeText("adhan") }
        val second = "AlFajr-AlKuwait.mp3"  // already on the device
        // Placing the second adhan in the adhan directory means row 1 starts out downloaded.
        onDevice(second)

        val activity = start(22)
        saveScreenshot(activity, "prayer-alarm")
        val adhans = activity.findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
        // Row 0 is not on the device yet, so it offers no delete button.
        assertEquals(View.GONE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanIvDelete).visibility)

        // not on the device: a tap offers the download, which shows its progress
        adhans.row(0).performClick()
        // Confirming without idling lets the loop below stop at the first task after which the
        // progress flag is set, so the progress view is checked before the download completes.
        confirm(idle = false)
        // Runs queued main-looper tasks one at a time until item 0 reports progress.
        while (!activity.adhanItems[0].progress) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(View.VISIBLE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanProgress).visibility)
        // The download counts as finished only when the file exists in the adhan directory and the
        // progress flag has cleared.
        idleUntil { File(AdhanFiles.getAdhanDir(), first).exists() && !activity.adhanItems[0].progress }
        // Registered only after the download, once the file exists, so the tap below can prepare
        // it.
        playable(first)
        assertEquals(View.VISIBLE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanIvDelete).visibility)

        // on the device: a tap plays it and makes it the prayer's sound
        adhans.row(0).performClick()
        // In the same click, playback starts and fajr is set to adhan mode with this file.
        assertTrue(activity.mediaPlayer!!.isPlaying)
        assertEquals("ADHAN_NOTIFICATION_MODE", SalatTimeSetting.fajrNotificationMode)
        assertEquals(first, SalatTimeSetting.fajrAdhanFilename)
        // The channel's sound URI must end with the chosen file's name.
        assertTrue(notifications.getNotificationChannel(SalatTimeSetting.fajrNotificationChannel).sound.toString().endsWith(first))
        assertEquals(View.VISIBLE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanIvSelected).visibility)

        // delete: the file goes, the adhan is offered for download again
        adhans.row(1).findViewById<View>(R.id.itemAlarmAdhanIvDelete).performClick()
        // This time confirm idles, so the delete has run before the checks below.
        confirm()
        // Row 1 is the adhan placed by onDevice, and its file must be gone.
        assertFalse(File(AdhanFiles.getAdhanDir(), second).exists())
        assertEquals(View.GONE, adhans.row(1).findViewById<View>(R.id.itemAlarmAdhanIvDelete).visibility)
    }

    @Test
    fun aFailedDownloadSaysSoAndEndsItsProgress() {
        // An empty temp directory as the source leaves the download nothing to fetch.
        System.setProperty("mukmin.storage.dir", Files.createTempDirectory("empty-storage").toFile().path)
        // Code 27 opens the screen for isha.
        val activity = start(27)
        val adhans = activity.findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
        adhans.row(0).performClick()
        confirm()
        // Waits until the error dialog is showing and the progress flag has cleared.
        idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog).isShowing && !activity.adhanItems[0].progress }
        // The dialog's message view must show the download_adhan_file_failed_content string.
        assertEquals(app.getString(R.string.download_adhan_file_failed_content),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanProgress).visibility)
        // A failed download leaves no file, so no delete button appears.
        assertEquals(View.GONE, adhans.row(0).findViewById<View>(R.id.itemAlarmAdhanIvDelete).visibility)
    }

    @Test
    fun eachPreviewPlaysItsOwnAdhan() {
        // Both files are on the device and appear at rows 1 and 2, in this order.
        val names = listOf("AlFajr-AlKuwait.mp3", "AlFajr-Messr-AlQahera.mp3")
        names.forEach { onDevice(it) }
        val activity = start(22)
        val adhans = activity.findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
        // After each tap, the data source of the shadow player is recorded while that row's
        // preview plays.
        val played = listOf(1, 2).map { position ->
            adhans.row(position).performClick()
            assertTrue(activity.mediaPlayer!!.isPlaying)
            shadowOf(activity.mediaPlayer).dataSource
        }
        // The sources are built with the same DataSource conversion used in playable, so equality
        // means each row played its own file.
        assertEquals(names.map { DataSource.toDataSource(app, AdhanFiles.getAdhanUri(it)) }, played)
        // The last tap decides the setting: fajr ends up with the second name.
        assertEquals(names[1], SalatTimeSetting.fajrAdhanFilename)
    }
}
