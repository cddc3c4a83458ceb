/*
 * A loading screen that refreshes prayer-time data and then fetches two adhan audio files.
 * onCreate builds a PrayerTimeScheduler with this activity as its state listener, then either
 * starts the location fetch or requests SettingsPermissions.PERMISSIONS. When the scheduler
 * reports a finished state, onStateChange either marks failure or starts downloads for adhan files
 * not yet stored. AdhanFiles answers through onProgress, onError and onDownloaded, which count
 * pendingDownloads down, and RestartSalatTimeRunnable is posted 500 ms after it reaches zero or
 * when nothing needed downloading. The destination screen is kept in a static field rather than in
 * the Intent.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import app.adhan.audio.AdhanFiles
import app.fragment.BaseActivity
import app.prayeralarm.RestartSalatTimeRunnable
import app.prayeralarm.SettingsPermissions
import app.alarm.model.PrayerTimeScheduler
import alarm.adhan.AlarmAdhan
import app.download.LocationChecker
import app.download.NotificationChannelHelper
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R
import java.util.Locale
import permissions.dispatcher.PermissionUtils

class RefreshSalatTimeDataActivity : BaseActivity(),
    PrayerTimeScheduler.StateListener,
    AdhanFiles.DownloadListener {
    companion object Launcher {
        /**
         * Static and shared by all instances: each createIntent call overwrites it, so the last
         * caller wins, and as it is not in the Intent it is not saved with it.
         */
        @JvmField
        var nextActivityClass: Class<out BaseActivity>? = null

        /**
         * Besides building the Intent with both flags as extras, this sets nextActivityClass as a
         * side effect.
         */
        fun createIntent(
            sourceActivity: Context,
            destinationActivity: Class<out BaseActivity>?,
            shouldDoReverseGeocoding: Boolean,
            shouldGetLocation: Boolean
        ): Intent {
            nextActivityClass = destinationActivity

            return Intent(sourceActivity, RefreshSalatTimeDataActivity::class.java).apply {
                putExtra("INTENT_SHOULD_DO_REVERSE_GEOCODING_BOOLEAN", shouldDoReverseGeocoding)
                putExtra("INTENT_SHOULD_GET_LOCATION_BOOLEAN", shouldGetLocation)
            }
        }
    }

    /**
     * Set in onCreate before any other use; the !! calls below rely on that order.
     */
    private var locationHelper: LocationChecker? = null

    private lateinit var salatTimeHelper: PrayerTimeScheduler

    /**
     * Taken from the image view's background in onCreate, so it is only valid after
     * setBackgroundResource has run.
     */
    private lateinit var beadsAnimation: AnimationDrawable

    // Adhan downloads not finished yet; the next screen opens when none is left
    private var pendingDownloads = 0

    // The prayer times could not be loaded: the message stays and back closes the screen
    private var failed = false
    /**
     * Order matters: callbacks identify files by index into this list, and onDownloaded gives
     * index 0 to Fajr and index 1 to the other four prayers.
     */
    private val adhanItems: List<AlarmAdhan> = listOf(
        AlarmAdhan(
            31,
            "Al Fajr, Al Haram Al Maqe, Maqa Al Muqarama, Al Saudea",
            "AlFajr-AlHaram-AlMaqa-AlMuqarama-AlSaudea.mp3"
        ),
        AlarmAdhan(
            10,
            "Al Haram Al Madade, Al Madena Al Nabaweya, Al Saudea",
            "AlHaram-AlMadena-AlNabaweya-AlSaudea.mp3"
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_salat_time_data)
        locationHelper = LocationChecker(this)

        findViewById<AppCompatImageView>(R.id.imageViewAnimatedDrawable).apply {
            setBackgroundResource(R.drawable.animated_beads)
            beadsAnimation = background as AnimationDrawable
        }

        // The reverse-geocoding extra defaults to true when absent, whereas the get-location extra
        // read later defaults to false.
        salatTimeHelper = PrayerTimeScheduler(
            this, this,
            intent.getBooleanExtra("INTENT_SHOULD_DO_REVERSE_GEOCODING_BOOLEAN", true)
        )

        // Request code 8 must match the check in onRequestPermissionsResult.
        val requiredPermissions: Array<String> = SettingsPermissions.PERMISSIONS
        if (PermissionUtils.hasSelfPermissions(this, *requiredPermissions))
            startLocationFetch()
        else
            ActivityCompat.requestPermissions(
                this, requiredPermissions, 8
            )
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while salatTimeHelper is still needed; lateinit holds
        // because onCreate always sets it.
        salatTimeHelper.disposables.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        beadsAnimation.stop()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Started here rather than in onCreate so it runs only while the activity is resumed;
        // onPause stops it.
        beadsAnimation.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant starts the fetch. Any denial, whether or not a rationale would be shown, reports
        // an empty finished state, which onStateChange treats like success and so moves on to the
        // adhan downloads.
        if (requestCode == 8) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocationFetch()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this, *SettingsPermissions.PERMISSIONS
                )
            ) {
                salatTimeHelper.listener!!.onStateChange("", true)
            } else {
                salatTimeHelper.listener!!.onStateChange("", true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Acts only when the location checker requires location: if a prompt is needed, the update
        // is started again, and otherwise an empty finished state ends the wait.
        if (locationHelper!!.requireLocation) {
            if (locationHelper!!.needsLocationPrompt())
                salatTimeHelper.updateFromLocation(
                    true,
                    intent.getBooleanExtra("INTENT_SHOULD_GET_LOCATION_BOOLEAN", false)
                )
            else
                salatTimeHelper.listener!!.onStateChange("", true)
        }
    }

    /**
     * With location services on, the update starts at once. Otherwise the settings prompt is
     * shown, and cancelling it reports an empty finished state so the screen still moves on.
     */
    fun startLocationFetch() {
        Log.d("init_refresh", "ok")
        if (locationHelper!!.isLocationEnabled()) {
            salatTimeHelper.updateFromLocation(
                true,
                intent.getBooleanExtra(
                    "INTENT_SHOULD_GET_LOCATION_BOOLEAN", false
                )
            )

        } else {
            locationHelper!!.promptLocationSettings()
            locationHelper!!.setCancelListener(object : LocationChecker.CancelListener {
                override fun onCancel() {
                    salatTimeHelper.listener!!.onStateChange("", true)
                }
            })
        }
    }


    /**
     * Every state text is shown first, but only finished states act. "error" in any letter case
     * (for example "Error") sets failed, which lets back close the screen. Any other finished
     * state, including the empty one sent on denial or cancel, goes to the adhan step.
     */
    override fun onStateChange(state: String, finish: Boolean) {
        findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime).text = state
        Log.e("FINISH", finish.toString())
        if (finish) {
            when (state.lowercase(Locale.getDefault())) {
                "error" -> {
                    failed = true
                    findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime).text =
                        getString(R.string.gagal_mengambil_data)
                }
                else -> {
                    for (adhan in adhanItems) adhan.downloaded = AdhanFiles.adhanExists(adhan.filename)
                    // The count is fixed before any download starts. For example, with both files
                    // missing it starts at 2, so the runnable is posted only after the second
                    // onDownloaded or onError.
                    pendingDownloads = adhanItems.count { !it.downloaded }
                    // The no-argument Handler posts to the current thread's looper, here the main
                    // thread. With both files present, the loop below then starts nothing.
                    if (pendingDownloads == 0) Handler().postDelayed(RestartSalatTimeRunnable(this), 500)
                    // Download every adhan file that is not stored yet
                    for ((adhanIndex, adhan) in adhanItems.withIndex()) {
                        adhan.downloaded = AdhanFiles.adhanExists(adhan.filename)
                        if (!adhan.downloaded) {
                            // The list index is passed along so the callbacks can find the entry
                            // in adhanItems.
                            AdhanFiles.downloadAdhan(adhan.filename, adhanIndex, this)
                        }
                    }
                }
            }
        }
    }

    override fun onProgress(adhanIndex: Int, percent: Double) {
        // Negative percentages are ignored; the value is truncated, so 57.9 shows as 57.
        if (percent >= 0.0) {
            val adhan = adhanItems[adhanIndex]
            findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime).text =
                getString(
                    R.string.download_progress_name,
                    getString(R.string.adzan) + "\n" + adhan.name,
                    percent.toInt()
                )
        }
    }

    override fun onError(adhanIndex: Int) {
        // A failed file still counts toward zero, so one failure does not stall the screen. The
        // final text depends on which callback arrives last: if file 0 fails and file 1 then
        // succeeds, the count goes 2, 1, 0 and onDownloaded shows download_berhasil.
        if (--pendingDownloads == 0) {
            findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime).text =
                getString(
                    R.string.download_gagal
                )
            Handler().postDelayed(RestartSalatTimeRunnable(this), 500)
        }
    }

    override fun onDownloaded(message: String, adhanIndex: Int) {
        val adhan = adhanItems[adhanIndex]
        // Only a successful download changes notification settings. Each prayer gets
        // ADHAN_NOTIFICATION_MODE and this file's name, and its notification channel is replaced
        // with the same mode.
        when (adhanIndex) {
            0 -> {
                SalatTimeSetting.fajrNotificationMode = "ADHAN_NOTIFICATION_MODE"
                SalatTimeSetting.fajrAdhanFilename = adhan.filename
                NotificationChannelHelper(applicationContext).replaceFajrChannel(
                    "ADHAN_NOTIFICATION_MODE"
                )
            }
            // The second adhan is used for all remaining prayers
            1 -> {
                SalatTimeSetting.dhuhrNotificationMode = "ADHAN_NOTIFICATION_MODE"
                SalatTimeSetting.dhuhrAdhanFilename = adhan.filename
                NotificationChannelHelper(applicationContext).replaceDzuhurChannel(
                    "ADHAN_NOTIFICATION_MODE"
                )
                SalatTimeSetting.asrNotificationMode = "ADHAN_NOTIFICATION_MODE"
                SalatTimeSetting.asrAdhanFilename = adhan.filename
                NotificationChannelHelper(applicationContext).replaceAsharChannel(
                    "ADHAN_NOTIFICATION_MODE"
                )
                SalatTimeSetting.maghribNotificationMode = "ADHAN_NOTIFICATION_MODE"
                SalatTimeSetting.maghribAdhanFilename = adhan.filename

                NotificationChannelHelper(applicationContext).replaceMaghribChannel(
                    "ADHAN_NOTIFICATION_MODE"
                )
                SalatTimeSetting.ishaNotificationMode = "ADHAN_NOTIFICATION_MODE"
                SalatTimeSetting.ishaAdhanFilename = adhan.filename
                NotificationChannelHelper(applicationContext).replaceIsyaChannel(
                    "ADHAN_NOTIFICATION_MODE"
                )
            }
        }
        // The countdown is shared with onError; whichever callback brings it to zero shows the
        // final text and posts the runnable.
        if (--pendingDownloads == 0) {
            findViewById<AppCompatTextView>(R.id.textViewLoadingProgressLoadSalatTime).text =
                getString(
                    R.string.download_berhasil
                )
            Handler().postDelayed(RestartSalatTimeRunnable(this), 500)
        }
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
        // (unless the prayer times could not be loaded: then it closes it)
        if (failed) super.onBackPressed()
    }
}
