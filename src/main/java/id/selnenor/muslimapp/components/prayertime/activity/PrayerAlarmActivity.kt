/*
 * Shows the alarm settings screen for one prayer, chosen by an integer code in the launch intent.
 * onCreate first replaces a stored notification mode that is not in the allowed set. It then
 * builds a two-row list of notification modes and, for some codes, a list of adhan recordings
 * marked as downloaded and selected. adhanItems and adapterAlarmAdhan are filled by setupAdhanList
 * and later updated by the AdhanFiles.DownloadListener callbacks, which change a row by index and
 * refresh it. A MediaPlayer is created in onResume, stopped in onPause and released in onDestroy.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.applyAppFont
import app.util.gone
import app.util.visible
import app.prayeralarm.PrayerAlarmAdListener
import app.prayeralarm.PrayerAlarmAdhanSelector
import app.prayeralarm.DismissDialogClick
import app.prayeralarm.PrayerAlarmBackClick
import app.alarm.model.PrayerNameMap
import alarm.adhan.AlarmAdhan
import alarm.adhan.AlarmAdhanAdapter
import alarm.adhan.AlarmAudio
import alarm.adhan.AlarmAudioAdapter
import app.adhan.audio.AdhanFiles
import com.facebook.FacebookSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R
import java.io.File

class PrayerAlarmActivity : AppCompatActivity(), AdhanFiles.DownloadListener {

    companion object {
        /**
         * Puts the prayer code under the key "selectedPrayerTime". onCreate reads that key with a
         * default of 0, so an intent without it gets no subtitle, no adhan list, and the imsak
         * setting as the fallback in isNotificationModeFor.
         */
        fun newIntent(context: Context, selectedPrayerTime: Int): Intent {
            val intent = Intent(context, PrayerAlarmActivity::class.java)
            intent.putExtra("selectedPrayerTime", selectedPrayerTime)
            return intent
        }
    }

    /**
     * Stays null until the first onResume. After that, onPause stops it if it is playing and
     * onDestroy releases it.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Holds 0 until onCreate reads the extra. The codes 21 to 27 pick the subtitle, which
     * SalatTimeSetting fields are read and written, and which adhan list is shown. Any other code
     * falls into the else branches.
     */
    var prayerTime: Int = 0

    lateinit var adapterAlarmAdhan: AlarmAdhanAdapter
    lateinit var adapterAlarmAudio: AlarmAudioAdapter
    /**
     * Always gets exactly two rows in onCreate, silent and default. The same list is passed to
     * adapterAlarmAudio, so the adapter works on this instance.
     */
    val audioItems = mutableListOf<AlarmAudio>()
    /**
     * Backing list shared with adapterAlarmAdhan. onError and onDownloaded index into it with the
     * position reported by the download.
     */
    @JvmField val adhanItems = mutableListOf<AlarmAdhan>()

    /**
     * Used only for code 22. The third field is the file name that setupAdhanList looks up on disk
     * and compares with the stored fajr adhan file name.
     */
    private val fajrAdhanItems = listOf(
        AlarmAdhan(31, "Al Fajr, Al Haram Al Maqe, Maqa Al Muqarama, Al Saudea", "AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3"),
        AlarmAdhan(33, "Al Fajr Al Kuwait", "AlFajr-AlKuwait.mp3"),
        AlarmAdhan(32, "Al Fajr, Messr, Al Qahera", "AlFajr-Messr-AlQahera.mp3")
    )
    /**
     * Used for codes 24 to 27. These lists hold the same AlarmAdhan objects every time, so the
     * downloaded and selected flags written by setupAdhanList are stored on these instances.
     */
    private val adhanItemList = listOf(
        AlarmAdhan(10, "Al Haram Al Madade, Al Madena Al Nabaweya, Al Saudea", "AlHaram-AlMadena-AlNabaweya-AlSaudea.mp3"),
        AlarmAdhan(9, "Masjeed Al Aqssa, Al Quds, Palestine", "AlAqssa-AlQuds-Palestine.mp3"),
        AlarmAdhan(7, "Ahmed Al-Haddad", "Ahmed-AlHaddad.mp3"),
        AlarmAdhan(1, "Ahmed El Kourdi", "Ahmed-ElKourdi.mp3"),
        AlarmAdhan(3, "Al Duqale Muhammad Al Alam", "AlDuqale-Muhammad-AlAlam.mp3"),
        AlarmAdhan(2, "Hamza Al Majale", "Hamza-AlMajale.mp3"),
        AlarmAdhan(6, "Hassan Salah Baalul", "Hassan-Salah-Baalul.mp3"),
        AlarmAdhan(4, "Mohammed Salahuddin Kabbara", "Mohammed-Salahuddin-Kabbara.mp3"),
        AlarmAdhan(8, "Najee Qazaz, Massjid Al Aqsa, Al Quds, Palestine", "NajeeQazaz-AlAqsa-AlQuds-Palestine.mp3"),
        AlarmAdhan(5, "Nasser Al Obaid", "Nasser-AlObaid.mp3")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer_alarm)

        val intent = intent
        prayerTime = intent.getIntExtra("selectedPrayerTime", 0)

        applyAppFont(findViewById<MaterialToolbar>(R.id.toolbar))

        val toolbarTitle = getString(R.string.pengaturan_alarm)

        // An unknown code gives an empty subtitle, and the check below then leaves the subtitle
        // view untouched.
        val toolbarSubtitle = when (prayerTime) {
            22 -> getString(R.string.subuh_fajar)
            23 -> getString(R.string.matahari_terbit)
            24 -> getString(R.string.dzuhur)
            25 -> getString(R.string.ashar)
            26 -> getString(R.string.maghrib)
            27 -> getString(R.string.isya)
            21 -> getString(R.string.imsyak)
            else -> ""
        }

        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = toolbarTitle

        if (toolbarSubtitle.isNotEmpty()) {
            findViewById<AppCompatTextView>(R.id.toolbarSubTitle).text = toolbarSubtitle
            findViewById<AppCompatTextView>(R.id.toolbarSubTitle).visible()
        }

        findViewById<MaterialToolbar>(R.id.toolbar)
            .setNavigationOnClickListener(PrayerAlarmBackClick(this))

        // Repairs the stored mode for this prayer before the audio rows read it. Code 23 falls
        // back to silent and every other listed code falls back to default. For example, if the
        // asr mode (code 25) is not in PrayerNameMap.notificationModes, it becomes
        // "DEFAULT_NOTIFICATION_MODE", so the default row is marked.
        when (prayerTime) {
            21 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.imsakNotificationMode)) {
                    SalatTimeSetting.imsakNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
            22 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.fajrNotificationMode)) {
                    SalatTimeSetting.fajrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
            23 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.sunriseNotificationMode)) {
                    SalatTimeSetting.sunriseNotificationMode = "SILENT_NOTIFICATION_MODE"
                }
            }
            24 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.dhuhrNotificationMode)) {
                    SalatTimeSetting.dhuhrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
            25 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.asrNotificationMode)) {
                    SalatTimeSetting.asrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
            26 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.maghribNotificationMode)) {
                    SalatTimeSetting.maghribNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
            27 -> {
                if (!PrayerNameMap.notificationModes.contains(SalatTimeSetting.ishaNotificationMode)) {
                    SalatTimeSetting.ishaNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                }
            }
        }

        // setup audio recyclerview
        audioItems.add(
            AlarmAudio(getString(R.string.silent), "SILENT_NOTIFICATION_MODE", isNotificationModeFor(prayerTime, "SILENT_NOTIFICATION_MODE"))
        )
        // Each row's flag comes from comparing the repaired stored mode with that row's mode
        // string.
        audioItems.add(
            AlarmAudio(getString(R.string.alarm_default), "DEFAULT_NOTIFICATION_MODE", isNotificationModeFor(prayerTime, "DEFAULT_NOTIFICATION_MODE"))
        )
        // PrayerAlarmAdhanSelector gets this activity. The adapter is created even if the
        // RecyclerView lookup below returns null.
        adapterAlarmAudio = AlarmAudioAdapter(audioItems, PrayerAlarmAdhanSelector(this))
        val rvAudio = findViewById<RecyclerView>(R.id.prayerAlarmRvAudio)
        if (rvAudio != null) {
            rvAudio.layoutManager = LinearLayoutManager(this)
            rvAudio.itemAnimator = DefaultItemAnimator()
            rvAudio.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            rvAudio.adapter = adapterAlarmAudio
        }

        // Codes 21 and 23 hide the adhan title and list and never call setupAdhanList. For those
        // codes adhanItems stays empty and adapterAlarmAdhan is never initialized. Code 22 shows
        // the fajr list and codes 24 to 27 show the general list.
        when (prayerTime) {
            21 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.gone()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.gone()
            }
            22 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.visible()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.visible()
                setupAdhanList(fajrAdhanItems)
            }
            23 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.gone()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.gone()
            }
            24 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.visible()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.visible()
                setupAdhanList(adhanItemList)
            }
            25 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.visible()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.visible()
                setupAdhanList(adhanItemList)
            }
            26 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.visible()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.visible()
                setupAdhanList(adhanItemList)
            }
            27 -> {
                val tvAdhanTitle = findViewById<AppCompatTextView>(R.id.prayerAlarmTvAdhanTitle)
                tvAdhanTitle?.visible()
                val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
                rvAdhan?.visible()
                setupAdhanList(adhanItemList)
            }
        }
    }

    /**
     * Stops playback only when something is playing, so a player that was never started is left
     * alone.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        }
    }

    /**
     * Releases the player before calling super. Nothing sets mediaPlayer back to null afterward.
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * The first resume creates the player on the music stream. Later resumes pause the existing
     * player instead of creating another one.
     */
    override fun onResume() {
        super.onResume()
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        } else {
            mediaPlayer!!.pause()
        }

        // Sends a new banner ad request on every resume, not only on the first.
        val adView = findViewById<AdView>(R.id.prayerAlarmAdView)
        if (adView != null) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = PrayerAlarmAdListener(this)
        }
    }

    /**
     * Progress updates are ignored, so a row's progress flag changes only in onError or
     * onDownloaded.
     */
    override fun onProgress(index: Int, progress: Double) {

    }

    /**
     * Returns early once the activity is destroyed, because the dialog below needs a live window.
     */
    override fun onError(index: Int) {
        if (isDestroyed) return

        // show alert dialog to see the info
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(null)
            .setMessage(getString(R.string.download_adhan_file_failed_content))
            .setPositiveButton(R.string.ok, DismissDialogClick.INSTANCE)
            .create()
        alertDialog.show()

        // adhanItems is filled only by setupAdhanList, which also assigns adapterAlarmAdhan. This
        // check therefore keeps the lateinit adapter from being read for codes 21 and 23.
        if (adhanItems.isNotEmpty()) {
            adhanItems[index].progress = false

            adapterAlarmAdhan.notifyItemChanged(index)
        }
    }

    /**
     * The message is not used. The row's progress flag is cleared, the row is marked downloaded,
     * and then that single row is refreshed.
     */
    override fun onDownloaded(message: String, index: Int) {
        if (adhanItems.isNotEmpty()) {
            adhanItems[index].progress = false
            adhanItems[index].downloaded = true

            adapterAlarmAdhan.notifyItemChanged(index)
        }
    }

    /**
     * Compares the stored mode for the given code with the mode string. Unknown codes fall back to
     * the imsak setting. For example, with code 0 and an imsak mode of "SILENT_NOTIFICATION_MODE",
     * the silent row is marked.
     */
    private fun isNotificationModeFor(prayerTime: Int, mode: String): Boolean {
        return when (prayerTime) {
            21 -> SalatTimeSetting.imsakNotificationMode == mode
            22 -> SalatTimeSetting.fajrNotificationMode == mode
            23 -> SalatTimeSetting.sunriseNotificationMode == mode
            24 -> SalatTimeSetting.dhuhrNotificationMode == mode
            25 -> SalatTimeSetting.asrNotificationMode == mode
            26 -> SalatTimeSetting.maghribNotificationMode == mode
            27 -> SalatTimeSetting.ishaNotificationMode == mode
            else -> SalatTimeSetting.imsakNotificationMode == mode
        }
    }

    /**
     * Replaces the shared list's contents with the given items. The flags are set on those same
     * objects, so the adapter sees the marked rows. The adapter and item decoration are created on
     * each call, and onCreate calls this at most once.
     */
    private fun setupAdhanList(items: List<AlarmAdhan>) {
        adhanItems.clear()
        adhanItems.addAll(items)

        // mark which adhan files are already downloaded and which one is selected for this prayer
        items.forEach {
            // A file counts as downloaded when a file with that name exists in the app's external
            // "adhan" directory, which is resolved through the application context returned by
            // FacebookSdk.
            val isDownloaded = File(ContextWrapper(FacebookSdk.getApplicationContext()).getExternalFilesDir("adhan"), it.filename).exists()
            it.downloaded = isDownloaded
            // Only codes 22 and 24 to 27 have a stored adhan file name to compare against. Any
            // other code leaves every row unselected.
            val isSelected = when (prayerTime) {
                22 -> SalatTimeSetting.fajrAdhanFilename == it.filename
                24 -> SalatTimeSetting.dhuhrAdhanFilename == it.filename
                25 -> SalatTimeSetting.asrAdhanFilename == it.filename
                26 -> SalatTimeSetting.maghribAdhanFilename == it.filename
                27 -> SalatTimeSetting.ishaAdhanFilename == it.filename
                else -> false
            }
            it.selected = isSelected
        }

        // Two AdhanChoiceListener instances are passed that differ only in their first argument, 0
        // or 1, and both hold this activity.
        adapterAlarmAdhan = AlarmAdhanAdapter(adhanItems, AdhanChoiceListener(0, this), AdhanChoiceListener(1, this))
        val rvAdhan = findViewById<RecyclerView>(R.id.prayerAlarmRvAdhan)
        if (rvAdhan != null) {
            rvAdhan.layoutManager = LinearLayoutManager(this)
            rvAdhan.itemAnimator = DefaultItemAnimator()
            rvAdhan.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            rvAdhan.adapter = adapterAlarmAdhan
        }
    }
}
