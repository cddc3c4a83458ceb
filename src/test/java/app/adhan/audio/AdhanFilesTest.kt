/*
 * Robolectric tests for AdhanFiles: downloading an adhan by file name with a download id, checking
 * that it exists, and sharing it as a FileProvider content URI. Before each test the
 * mukmin.storage.dir property points at a fresh TemporaryFolder. The listener turns every callback
 * into one line in events, so a test can compare the exact sequence. The first test places a
 * ten-byte makkah.mp3 under storage-bucket.example/adhan in that folder before downloading; the
 * second asks for a name with no such file.
 */
package app.adhan.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdhanFilesTest {
    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    private val events = mutableListOf<String>()
    private val listener = object : AdhanFiles.DownloadListener {
        override fun onDownloaded(fileName: String, downloadId: Int) { events += "downloaded $fileName $downloadId" }
        override fun onError(downloadId: Int) { events += "error $downloadId" }
        // Progress is truncated to an int, so 100.0 is recorded as 100.
        override fun onProgress(downloadId: Int, progress: Double) { events += "progress $downloadId ${progress.toInt()}" }
    }

    @Before
    fun storageFolder() {
        System.setProperty("mukmin.storage.dir", storage.root.path)
    }

    @Test
    fun adhanDownloadsIsFoundAndSharedThroughTheFileProvider() {
        File(storage.root, "storage-bucket.example/adhan/makkah.mp3").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(10))
        assertNull(AdhanFiles.getAdhanUri("makkah.mp3"))

        AdhanFiles.downloadAdhan("makkah.mp3", 3, listener)
        // Completion arrives asynchronously, so the sequence is compared only once the downloaded
        // line appears.
        idleUntil { events.any { it.startsWith("downloaded") } }
        assertEquals(listOf("progress 3 100", "downloaded makkah.mp3 3"), events)
        assertTrue(AdhanFiles.adhanExists("makkah.mp3"))
        assertEquals("content://id.mukmin.muslimapp.fileprovider/adhan/makkah.mp3", AdhanFiles.getAdhanUri("makkah.mp3").toString())
    }

    @Test
    fun missingAdhanReportsAnError() {
        AdhanFiles.downloadAdhan("absent.mp3", 5, listener)
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("error 5"), events)
        assertFalse(AdhanFiles.adhanExists("absent.mp3"))
    }
}
