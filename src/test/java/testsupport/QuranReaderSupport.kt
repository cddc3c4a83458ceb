package testsupport

import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alquran.listverse.ListVerseFragment
import app.quran.dao.QuranDao
import app.quran.data.VerseItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Room rows (off the main thread) and the `surah_list/{sura}` Firestore doc for verses 1..[count] of [sura]. */
fun seedSura(sura: Int, firstId: Int, count: Int) {
    val dao = KoinContextHandler.get().get<QuranDao>()
    // Room refuses writes on the main thread, so the rows are saved on Dispatchers.IO and waited
    // for.
    runBlocking(Dispatchers.IO) {
        // Ids count up from firstId: firstId 10 and count 3 give "10", "11", "12". Each text is
        // tagged with sura:aya, as in "arab2:3".
        dao.saveAyas((1..count).map { VerseItem("${firstId + it - 1}", "arab$sura:$it", "read$sura:$it", "arti$sura:$it", "mean$sura:$it", it, sura) })
    }
    // This write is not waited for.
    FirebaseFirestore.getInstance().collection("surah_list").document("$sura")
        .set(mapOf("number" to sura, "englishName" to "sura $sura"), SetOptions.merge())
}

/** Puts the recitation zip of [sura] (entries `{sura}/SSSAAA.mp3` for [ayat]) in the Storage stand-in's folder. */
fun storeRecitationZip(sura: Int, ayat: List<Int>) {
    // Each call uses a new folder and points the storage property at it, so files put in an
    // earlier folder are no longer found.
    val store = Files.createTempDirectory("storage").toFile()
    System.setProperty("mukmin.storage.dir", store.path)
    val zip = File(store, "app-storage.example/quran/audio/al_minshawy_murottal/$sura.zip")
    zip.parentFile!!.mkdirs()
    ZipOutputStream(zip.outputStream()).use { out ->
        for (aya in ayat) {
            // Sura and aya are padded to three digits: sura 2, aya 5 gives "2/002005.mp3". Each
            // entry holds one byte.
            out.putNextEntry(ZipEntry("$sura/%03d%03d.mp3".format(sura, aya))); out.write(byteArrayOf(0)); out.closeEntry()
        }
    }
}

/** The file names the player was given, in order. */
fun ExoPlayer.queuedFiles(): List<String> {
    // One Window object is reused for every lookup.
    val window = Timeline.Window()
    return (0 until currentTimeline.windowCount).map {
        File(currentTimeline.getWindow(it, window).mediaItem.playbackProperties!!.uri.path!!).name
    }
}

/** The reader as its callers start it, for [sura] focused on [focus]. */
fun openReader(sura: String, focus: Int = -1, play: Boolean = false): ListVerseAlquranActivity = readerController(sura, focus, play).get()

/** The controller of the reader [openReader] opens, for a run that pauses, stops or recreates it. */
fun readerController(sura: String, focus: Int = -1, play: Boolean = false): ActivityController<ListVerseAlquranActivity> {
    val intent = ListVerseAlquranActivity.createIntent(RuntimeEnvironment.getApplication(), sura, focus, play)
    return Robolectric.buildActivity(ListVerseAlquranActivity::class.java, intent).setup()
}

/** The sura page on show. */
fun ListVerseAlquranActivity.shownPage(): ListVerseFragment =
    suraAdapter.fragmentsList[findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem]

val ListVerseFragment.verseList: RecyclerView
    get() = requireView().findViewById(R.id.quranListAyatRvQuran)

val RecyclerView.firstShown: Int
    get() = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

/** Runs the main looper with the clock moving a frame at a time, as on a device, until [done]. */
fun frames(done: () -> Boolean) {
    // The timeout is 15 s. Each round moves the clock 16 ms, about one frame at 60 Hz.
    idleUntil(15000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }
}
