/*
 * Hosts the app's main screen, where a bottom navigation bar drives a FragNavController that keeps
 * one fragment stack per tab, each rooted in a fragment built by getRootFragment. onCreate wires
 * the navigation and refreshes the signed-in Firebase user. It then enables RestartAlarmReceiver,
 * rebuilds any missing per-prayer notification channels, schedules the next alarm and fetches next
 * year's salat times when they are absent, then loads a banner ad. Each onResume starts a
 * FileDownloader check, whose onResult callback shows a forced update dialog. Navigator state is
 * written in onSaveInstanceState and read back by navigator.initialize on recreation.
 */
package id.selnenor.muslimapp.components.home.activity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.ncapdevi.fragnav.FragNavController
import app.fragment.BaseActivity
import app.fragment.NavigableFragment
import id.selnenor.muslimapp.components.home.fragment.FavouriteFragment
import id.selnenor.muslimapp.components.home.fragment.HomeFragment
import id.selnenor.muslimapp.components.home.fragment.PrayerFragment
import id.selnenor.muslimapp.components.home.fragment.QiblaFragment
import id.selnenor.muslimapp.components.home.fragment.QuranFragment
import id.selnenor.muslimapp.components.prayertime.broadcastreceiver.RestartAlarmReceiver
import app.alarm.model.PrayerTimeScheduler
import app.quran.store.BoxStoreHolder
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import app.download.FileDownloader
import app.download.NotificationChannelHelper
import id.mukmin.muslimapp.R
import io.objectbox.Box
import io.objectbox.query.Query
import java.util.Calendar

/**
 * Acts as the navigator's root fragment source, the fragments' navigation host, the scheduler's
 * state listener and the downloader's result callback.
 */
class MainActivity : BaseActivity(), FragNavController.RootFragmentListener, NavigableFragment.FragmentNavigation, PrayerTimeScheduler.StateListener, FileDownloader.Callback {

    var isRestoring: Boolean = false

    /**
     * Built during construction from supportFragmentManager, but it holds no tabs until onCreate
     * sets rootFragmentListener and calls initialize.
     */
    val navigator: FragNavController = FragNavController(supportFragmentManager, R.id.mainFragmentContainer)

    /**
     * Back first pops inside the current tab; at a tab root on home it asks before finishing; at
     * any other tab root it moves the bar back to home.
     */
    override fun onBackPressed() {
        if (!navigator.isRootFragment) {
            navigator.popFragment()
        } else {
            val fragment =
                navigator.currentFrag
            if (fragment is HomeFragment) {
                val builder =
                    AlertDialog.Builder(
                        this
                    )
                builder.setTitle(R.string.keluar_aplikasi)
                builder.setMessage(R.string.apakah_anda_yakin_question)
                builder.setPositiveButton(R.string.yes) { _, _ -> finish() }
                    .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                if (navigator.isRootFragment) {
                    // Changing selectedItemId notifies the listener set in onCreate, which
                    // switches the navigator to the home tab at index 0.
                    findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).selectedItemId = R.id.navigation_home
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must come before initialize, because initialize asks this listener for root fragments
        // through getRootFragment.
        navigator.rootFragmentListener = this
        // Restores the tab stacks from the saved state, or builds the initial home tab
        navigator.initialize(0, savedInstanceState)
        // Select the home tab on first launch
        if (savedInstanceState == null) {
            // The item-selected listener is attached only further down, so here just the bar's
            // highlighted item changes; initialize has already opened tab 0.
            findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).selectedItemId = R.id.navigation_home
            Log.e("SAVEDINSTANCE", "NULL")
        }

        // Maps the tapped item to a tab by its position in the menu, so menu order must match the
        // indices in getRootFragment; the third item switches to index 2, PrayerFragment.
        // Returning true marks the item as selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).setOnNavigationItemSelectedListener { item ->
            val menu = findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).menu
            for (index in 0 until menu.size()) {
                if (menu.getItem(index).itemId == item.itemId) {
                    navigator.switchTab(index)
                }
            }
            true
        }
        // Tapping the tab that is already selected clears its stack, leaving only that tab's root
        // fragment.
        findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).setOnNavigationItemReselectedListener {
            navigator.clearStack()
        }


        //Firebase Auth
        val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        // Reloads the cached profile of the signed-in user; with no signed-in user nothing is
        // done.
        if (user != null) {
            user.reload()
        }

        // Enables RestartAlarmReceiver on every launch; DONT_KILL_APP keeps the running process
        // alive while the component state changes, and a null manager skips the call.
        val pm: PackageManager? = applicationContext.packageManager
        val componentName = ComponentName(applicationContext, RestartAlarmReceiver::class.java)
        pm?.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)


        // The three channel ids deleted below are not created anywhere in this activity; the
        // channels it does create use other ids.
        val notificationHelper = NotificationChannelHelper(this)
        notificationHelper.deleteChannel("NOTIFICATION_CHANNEL_SILENT_SALAT")

        notificationHelper.deleteChannel("MUKMIN_NOTIFICATION_CHANNEL_DEFAULT_SALAT")
        notificationHelper.deleteChannel("MUKMIN_NOTIFICATION_CHANNEL_ADHAN_SALAT")

        //check if sdk version is >= O, then init notif channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            //create silent notification channel
            if (notificationHelper.notificationManager.getNotificationChannel("mukminSilentNotifChannel") == null) {
                Log.d("NotifChannelHelper", "Create silent channel")
                val silentChannel =
                    NotificationChannel("mukminSilentNotifChannel", notificationHelper.context.getString(R.string.notification_channel_silent), NotificationManager.IMPORTANCE_HIGH)
                silentChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                silentChannel.setSound(null, null)
                silentChannel.enableVibration(false)
                notificationHelper.notificationManager.createNotificationChannel(silentChannel)
            }

            //create default notification channel
            if (notificationHelper.notificationManager.getNotificationChannel("mukminDefaultNotifChannel") == null) {
                Log.d("NotifChannelHelper", "Create default channel")
                val defaultChannel =
                    NotificationChannel("mukminDefaultNotifChannel", notificationHelper.context.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_HIGH)
                defaultChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                defaultChannel.setSound(notificationHelper.defaultSoundUri, null)
                defaultChannel.enableVibration(true)
                // The pattern starts with a 1000 ms wait, then alternates 1000 ms of vibration and
                // 1000 ms of pause, giving two pulses.
                defaultChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(defaultChannel)
            }

            //if the imsak notification channel is not set or no longer exists, create a silent imsak channel
            if (SalatTimeSetting.imsakNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.imsakNotificationChannel) == null) {
                val imsakNotificationChannelId = "mukminImsakNotifChannel_1"
                // The id is stored before the channel is created, so later notifications for this
                // prayer look up this channel.
                SalatTimeSetting.imsakNotificationChannel = imsakNotificationChannelId
                notificationHelper.deleteChannel(imsakNotificationChannelId)
                SalatTimeSetting.imsakNotificationMode = "SILENT_NOTIFICATION_MODE"
                Log.d("NotifChannelHelper", "Create imsak channel")
                val imsakChannel =
                    NotificationChannel(imsakNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_imsak), NotificationManager.IMPORTANCE_HIGH)
                imsakChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                imsakChannel.setSound(null, null)
                imsakChannel.enableVibration(false)
                notificationHelper.notificationManager.createNotificationChannel(imsakChannel)
            }

            //if the fajr notification channel is not set or no longer exists, create a default fajr channel
            if (SalatTimeSetting.fajrNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.fajrNotificationChannel) == null) {
                val fajrNotificationChannelId = "mukminFajrNotifChannel_1"
                SalatTimeSetting.fajrNotificationChannel = fajrNotificationChannelId
                notificationHelper.deleteChannel(fajrNotificationChannelId)
                SalatTimeSetting.fajrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                SalatTimeSetting.fajrAdhanFilename = ""
                Log.d("NotifChannelHelper", "Create fajr channel")
                val fajrChannel =
                    NotificationChannel(fajrNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_fajr), NotificationManager.IMPORTANCE_HIGH)
                fajrChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                fajrChannel.setSound(notificationHelper.defaultSoundUri, null)
                fajrChannel.enableVibration(true)
                fajrChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(fajrChannel)
            }

            //if the sunrise notification channel is not set or no longer exists, create a silent sunrise channel
            if (SalatTimeSetting.sunriseNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.sunriseNotificationChannel) == null) {
                val sunriseNotificationChannelId = "mukminSunriseNotifChannel_1"
                SalatTimeSetting.sunriseNotificationChannel = sunriseNotificationChannelId
                notificationHelper.deleteChannel(sunriseNotificationChannelId)
                SalatTimeSetting.sunriseNotificationMode = "SILENT_NOTIFICATION_MODE"
                Log.d("NotifChannelHelper", "Create sunrise channel")
                val sunriseChannel =
                    NotificationChannel(sunriseNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_sunrise), NotificationManager.IMPORTANCE_HIGH)
                sunriseChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                sunriseChannel.setSound(null, null)
                sunriseChannel.enableVibration(false)
                notificationHelper.notificationManager.createNotificationChannel(sunriseChannel)
            }

            //if the dhuhr notification channel is not set or no longer exists, create a default dhuhr channel
            if (SalatTimeSetting.dhuhrNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.dhuhrNotificationChannel) == null) {
                val dhuhrNotificationChannelId = "mukminDzuhurNotifChannel_1"
                SalatTimeSetting.dhuhrNotificationChannel = dhuhrNotificationChannelId
                notificationHelper.deleteChannel(dhuhrNotificationChannelId)
                SalatTimeSetting.dhuhrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                SalatTimeSetting.dhuhrAdhanFilename = ""
                Log.d("NotifChannelHelper", "Create dzuhur channel")
                val dhuhrChannel =
                    NotificationChannel(dhuhrNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_dzuhur), NotificationManager.IMPORTANCE_HIGH)
                dhuhrChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                dhuhrChannel.setSound(notificationHelper.defaultSoundUri, null)
                dhuhrChannel.enableVibration(true)
                dhuhrChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(dhuhrChannel)
            }

            //if the asr notification channel is not set or no longer exists, create a default asr channel
            if (SalatTimeSetting.asrNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.asrNotificationChannel) == null) {
                val asrNotificationChannelId = "mukminAsharNotifChannel_1"
                SalatTimeSetting.asrNotificationChannel = asrNotificationChannelId
                notificationHelper.deleteChannel(asrNotificationChannelId)
                SalatTimeSetting.asrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                SalatTimeSetting.asrAdhanFilename = ""
                Log.d("NotifChannelHelper", "Create ashar channel")
                val asrChannel =
                    NotificationChannel(asrNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_ashar), NotificationManager.IMPORTANCE_HIGH)
                asrChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                asrChannel.setSound(notificationHelper.defaultSoundUri, null)
                asrChannel.enableVibration(true)
                asrChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(asrChannel)
            }

            //if the maghrib notification channel is not set or no longer exists, create a default maghrib channel
            if (SalatTimeSetting.maghribNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.maghribNotificationChannel) == null) {
                val maghribNotificationChannelId = "mukminMaghribNotifChannel_1"
                SalatTimeSetting.maghribNotificationChannel = maghribNotificationChannelId
                notificationHelper.deleteChannel(maghribNotificationChannelId)
                SalatTimeSetting.maghribNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                SalatTimeSetting.maghribAdhanFilename = ""
                Log.d("NotifChannelHelper", "Create maghrib channel")
                val maghribChannel =
                    NotificationChannel(maghribNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_maghrib), NotificationManager.IMPORTANCE_HIGH)
                maghribChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                maghribChannel.setSound(notificationHelper.defaultSoundUri, null)
                maghribChannel.enableVibration(true)
                maghribChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(maghribChannel)
            }

            //if the isya notification channel is not set or no longer exists, create a default isya channel
            if (SalatTimeSetting.ishaNotificationChannel.isEmpty() || notificationHelper.notificationManager.getNotificationChannel(SalatTimeSetting.ishaNotificationChannel) == null) {
                val ishaNotificationChannelId = "mukminIsyaNotifChannel_1"
                SalatTimeSetting.ishaNotificationChannel = ishaNotificationChannelId
                notificationHelper.deleteChannel(ishaNotificationChannelId)
                SalatTimeSetting.ishaNotificationMode = "DEFAULT_NOTIFICATION_MODE"
                SalatTimeSetting.ishaAdhanFilename = ""
                Log.d("NotifChannelHelper", "Create isya channel")
                val ishaChannel =
                    NotificationChannel(ishaNotificationChannelId, notificationHelper.context.getString(R.string.notification_channel_isya), NotificationManager.IMPORTANCE_HIGH)
                ishaChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                ishaChannel.setSound(notificationHelper.defaultSoundUri, null)
                ishaChannel.enableVibration(true)
                ishaChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                notificationHelper.notificationManager.createNotificationChannel(ishaChannel)
            }
        }
        // Passes this activity both as context and as the StateListener, whose onStateChange only
        // logs, and schedules the next prayer alarm on every creation.
        val prayerTimeScheduler = PrayerTimeScheduler(this, this)
        prayerTimeScheduler.scheduleNextAlarm()

        //from November on, make sure the salat times of the next year are stored
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so this holds only for November and December. The next
        // year is then the current year plus one, turned into text for a substring match.
        if (calendar[Calendar.MONTH] >= Calendar.NOVEMBER) {
            Log.e("CHECK GET DATA", "cek")
            val nextGregorianYear = (calendar[Calendar.YEAR] + 1).toString()
            val salatTimeEntityBox: Box<SalatTimeEntity> = BoxStoreHolder.store.boxFor(
                SalatTimeEntity::class.java
            )
            // Substring match on dateDmy: any stored row whose date text contains the next year's
            // digits counts as that year being present.
            val salatTimeEntityQuery: Query<SalatTimeEntity> = salatTimeEntityBox.query()
                .contains(SalatTimeEntity_.dateDmy, nextGregorianYear)
                .build()

            // The API fetch runs only when no row matches. The two false flags are passed as they
            // stand.
            if (salatTimeEntityQuery.find().size <= 0) {
                Log.e("CHECK GET DATA", "get data from api")
                prayerTimeScheduler.updateFromLocation(nextGregorianYear, false, false)
            }
            // The query is closed here and not reused.
            salatTimeEntityQuery.close()
        }

        //init ads
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The listener is attached after loadAd is called; the banner is made visible only once an
        // ad has loaded.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A new FileDownloader is built on every resume, so the check runs each time the screen
     * returns to the foreground, and its result comes back through onResult.
     */
    override fun onResume() {
        FileDownloader.Builder(this)
            .setCallback(this)
            .build().startFirstChecking()

        super.onResume()
    }

    /**
     * Index order defines the tabs: home, Quran, prayer, qibla, favourites. Any other index
     * throws, so the count below and the menu size must stay in step with this list.
     */
    override fun getRootFragment(index: Int): Fragment {
        return when (index) {
            0 -> HomeFragment.newInstance()
            1 -> QuranFragment.newInstance()
            2 -> PrayerFragment.newInstance()
            3 -> QiblaFragment.newInstance()
            4 -> FavouriteFragment.newInstance()
            else -> throw IllegalStateException("Need to send an index that we know")
        }

    }

    /**
     * Must equal the number of branches in getRootFragment; initialize uses it to decide how many
     * tab stacks to keep.
     */
    override val numberOfRootFragments: Int
        get() = 5

    override fun onSaveInstanceState(out: Bundle) {
        // The navigator writes its state into the same bundle after the framework has saved its
        // own; onCreate reads it back through navigator.initialize.
        super.onSaveInstanceState(out)
        // Save the selected tab, the current fragment and the tab stacks
        navigator.onSaveInstanceState(out)
    }

    /**
     * Receives scheduler state changes and only logs them, so the phone flag is ignored.
     */
    override fun onStateChange(state: String, isPhone: Boolean) {
        Log.e("STATE", state)
    }

    /**
     * The status text is parsed as a URI and opened with ACTION_VIEW on accept. Declining finishes
     * the activity. The dialog cannot be cancelled, so one of the two buttons must be chosen.
     */
    override fun onResult(status: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.update_dialog_title)
        builder.setMessage(R.string.update_dialog_desc)
        val dialog = builder.setPositiveButton(R.string.update_dialog_yes) { _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(status)))
        }
            .setNegativeButton(R.string.update_dialog_no) { _, _ -> finish() }.setCancelable(false).create()

        dialog.show()
    }

    companion object
}
