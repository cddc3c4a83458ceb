/*
 * Exercises QuranFileManager against a temporary storage folder: each test places an archive or
 * file under the folder's app-storage.example tree, asks the manager to fetch it, and reads the
 * outcome through a Recorder that turns each listener callback into a short string. Downloads
 * report asynchronously, so each test waits with idleUntil for a final event before it checks the
 * whole event list. A system property set before each test points storage at that test's own fresh
 * folder, so no test sees another's files.
 */
package app.download

import androidx.appcompat.app.AppCompatActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class QuranFileManagerTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    /** Records what the download manager reports. */
    private class Recorder : DownloadListener {
        // Events keep their arrival order so tests can compare the full sequence; progress is
        // truncated with toInt, so 99.9 would be recorded as "progress 99".
        val events = mutableListOf<String>()
        override fun downloadSuccess(message: String, item: String, settingType: SettingType) { events += "success $message" }
        override fun downloadProgress(progress: Double) { events += "progress ${progress.toInt()}" }
        override fun downloadFailed(message: String?) { events += "failed" }
        override fun downloadCanceled(message: String, item: String, settingType: SettingType) { events += "canceled" }
    }

    @Before
    fun storageFolder() {
        // Set before each test so the manager resolves storage under this run's new temporary
        // folder.
        System.setProperty("mukmin.storage.dir", storage.root.path)
    }

    @Test
    fun recitationZipIsUnzippedCountedThenDeleted() {
        val zip = File(storage.root, "app-storage.example/quran/audio/al_minshawy_murottal/112.zip")
        zip.parentFile!!.mkdirs()
        // One directory entry and two one-byte mp3 entries; after unzipping, the directory entry
        // should become the folder 112, holding only the two mp3 files.
        ZipOutputStream(zip.outputStream()).use { out ->
            listOf("112/", "112/112000.mp3", "112/112001.mp3").forEach { out.putNextEntry(ZipEntry(it)); out.write(7) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recorder = Recorder()
        assertFalse(QuranFileManager.isDownloaded("112", SettingType.QURAN_RECITATION_SOURCE))

        runBlocking { QuranFileManager.downloadAudio(activity, 112, recorder) }
        idleUntil { "success 112" in recorder.events }
        // Exactly two progress reports, 0 and 100, come before success, and the success message is
        // the sura number as text.
        assertEquals(listOf("progress 0", "progress 100", "success 112"), recorder.events)
        val folder = File(QuranFileManager.getDataDir("quran/audio/al_minshawy_murottal"), "112")
        assertEquals(listOf("112000.mp3", "112001.mp3"), folder.list()!!.sorted())
        assertTrue(QuranFileManager.isDownloaded("112", SettingType.QURAN_RECITATION_SOURCE))

        QuranFileManager.deleteDownload(activity, "112", SettingType.QURAN_RECITATION_SOURCE, false)
        assertFalse(QuranFileManager.isDownloaded("112", SettingType.QURAN_RECITATION_SOURCE))
        // Deleting removes the unzipped folder itself, not only its files.
        assertFalse(folder.exists())
    }

    @Test
    fun recitationFileIsSavedWhereItIsLookedForAndDeleted() {
        File(storage.root, "app-storage.example/quran/audio/al_minshawy_murottal/002001.mp3").apply { parentFile!!.mkdirs() }.writeText("x")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recorder = Recorder()
        QuranFileManager.downloadFile("002001.mp3", recorder, SettingType.QURAN_RECITATION_SOURCE, "")
        // Waits for either outcome, so a failure ends the wait at once instead of running into the
        // timeout.
        idleUntil { recorder.events.any { it == "failed" || it.startsWith("success") } }
        assertEquals("success 002001.mp3", recorder.events.last())
        assertTrue(QuranFileManager.isDownloaded("002001.mp3", SettingType.QURAN_RECITATION_SOURCE))

        QuranFileManager.deleteDownload(activity, "002001.mp3", SettingType.QURAN_RECITATION_SOURCE, false)
        assertFalse(QuranFileManager.isDownloaded("002001.mp3", SettingType.QURAN_RECITATION_SOURCE))
    }

    @Test
    fun missingFileReportsFailure() {
        val recorder = Recorder()
        QuranFileManager.downloadFile("Uthmani", recorder, SettingType.QURAN_TEXT, "")
        idleUntil { "failed" in recorder.events }
        // Nothing named Uthmani exists in the storage folder, so the manager reports its start at
        // 0 and then a failure, with no success.
        assertEquals(listOf("progress 0", "failed"), recorder.events)
        assertFalse(QuranFileManager.isDownloaded("Uthmani", SettingType.QURAN_TEXT))
    }
}
