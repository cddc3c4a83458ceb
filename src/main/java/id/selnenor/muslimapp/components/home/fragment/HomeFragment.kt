/*
 * Runs the home screen. It shows the next prayer with a countdown that updates every second. It
 * asks whether the previous prayer was performed and stores the answer in a Firestore document for
 * each user and day. It also shows a random Quran verse from the view model, and a featured dua
 * and inspiration that are picked at random once per calendar day. onViewCreated sets up listeners
 * and starts the one-off loads. onResume rebuilds the prayer scheduler through getCurrentLocation,
 * then refreshes the countdown, the prompter and the verse, and the first two need that scheduler.
 * The fragment also takes state callbacks from the scheduler, keeps one interstitial ad for two
 * menu entries, and asks for location permission before prayer data is refreshed.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.util.Pair

import app.fragment.NavigableFragment
import app.quran.store.BoxStoreHolder
import app.util.hide
import app.util.show
import app.util.twoDigits
import app.alarm.model.NextPrayerTime
import app.alarm.model.PrayerNameMap
import app.alarm.model.PrayerTimeScheduler
import app.alarm.model.notificationModeObject
import app.quran.data.AlquranVerseItem
import app.quran.data.VerseItem
import app.adhan.audio.AyatNumber
import app.download.AppConstants
import app.download.DateUtils
import app.download.Failed
import app.download.Loading
import app.download.LocationChecker
import app.download.QuranFileManager
import app.download.QuranXmlParser
import app.viewmodel.QuranViewModel

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.ncapdevi.fragnav.FragNavTransactionOptions

import de.hdodenhof.circleimageview.CircleImageView

import id.selnenor.muslimapp.components.account.AccountActivity
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.components.inspiration.activity.InspirationDetailActivity
import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity
import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity
import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity
import id.selnenor.muslimapp.model.firestore.Ayah
import id.selnenor.muslimapp.model.firestore.PrayerTracker
import id.selnenor.muslimapp.model.firestore.Surah
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.sharedpreferences.FeaturedDua
import id.selnenor.muslimapp.model.sharedpreferences.FeaturedInspiration
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TimeZone

@RuntimePermissions
class HomeFragment : NavigableFragment(), PrayerTimeScheduler.StateListener {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()
    /**
     * The view model is resolved through Koin. getTodayVerse asks it for a verse by number and
     * observes dailyVerseLiveData for the result.
     */
    val viewModel: QuranViewModel by viewModel()

    /**
     * Assigned only in getCurrentLocation, and only when locationHelper and the context are both
     * non-null. getNextPrayerTimeToShow, getPrayerPrompter and setNextPrayerTime read it, so they
     * must run after a successful assignment or the lateinit access throws.
     */
    lateinit var salatTimeHelper: PrayerTimeScheduler

    private var ayah: Ayah? = null
    /**
     * Filled from the bundled XML by getSurahInfo in onViewCreated. It stays null if parsing
     * throws an IOException, and then surah names are not shown.
     */
    var listSuraInfo: List<Sura>? = null
    /**
     * Created in initHelper. While it is null, getCurrentLocation skips building the scheduler and
     * initRefreshData does nothing.
     */
    private var locationHelper: LocationChecker? = null
    /**
     * Holds the string resource id of the prayer the prompter asks about, as derived in
     * getPrayerPrompter. A value of 0 means no prayer, and the prompter then stays hidden.
     * updatePrayerPrompterData reads it again when the user confirms.
     */
    private var prevShalatKey = 0
    /**
     * In-memory copy of today's tracker document. It is replaced when the document is read or
     * created, and updatePrayerPrompterData sets one flag on it before merging it back to
     * Firestore.
     */
    private var prayerTracker: PrayerTracker = PrayerTracker()

    /**
     * The countdown task that reposts itself every second. It is kept so it can be removed before
     * a new one starts and when the fragment pauses.
     */
    private var runnable: Runnable? = null
    /**
     * The no-argument Handler posts to the looper of the thread that constructs the fragment, so
     * the countdown runs on that thread.
     */
    private val handler = Handler()

    /**
     * Repairs stored notification modes. Any prayer whose saved mode is not one of
     * PrayerNameMap.notificationModes is reset: imsak and sunrise get the silent mode and the five
     * prayers get the default mode. Values that are already valid stay as they are, so running
     * this on every view creation is harmless.
     */
    private fun checkAllPrayerSelectedAlarmMode() {
        val pNotifMode = PrayerNameMap.notificationModes
        // cek imsyak apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.imsakNotificationMode)) {
            SalatTimeSetting.imsakNotificationMode = "SILENT_NOTIFICATION_MODE"
        }

        // cek fajar apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.fajrNotificationMode)) {
            SalatTimeSetting.fajrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
        }

        //cek matahari terbit apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.sunriseNotificationMode)) {
            SalatTimeSetting.sunriseNotificationMode = "SILENT_NOTIFICATION_MODE"
        }

        // cek dzuhur apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.dhuhrNotificationMode)) {
            SalatTimeSetting.dhuhrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
        }

        // cek ashar apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.asrNotificationMode)) {
            SalatTimeSetting.asrNotificationMode = "DEFAULT_NOTIFICATION_MODE"
        }

        //cek maghrib apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.maghribNotificationMode)) {
            SalatTimeSetting.maghribNotificationMode = "DEFAULT_NOTIFICATION_MODE"
        }

        //cek isya apakah sudah dipilih reminder-nya atau belum.
        if (!pNotifMode.contains(SalatTimeSetting.ishaNotificationMode)) {
            SalatTimeSetting.ishaNotificationMode = "DEFAULT_NOTIFICATION_MODE"
        }
    }

    /**
     * Used when today's tracker document does not exist yet. It writes a fresh PrayerTracker to
     * prayer-tracker/{userId}/trackers/{today} with merge, and only after the write succeeds does
     * it show the question for prayerKey. On failure the progress bar is hidden and neither the
     * prompter nor the tracker appears.
     */
    private fun createNewPrayerTracker(userId: String, today: String, prayerKey: Int) {
        // Resetting the field matters because updatePrayerPrompterData later sets a flag on this
        // same object and writes it back.
        prayerTracker = PrayerTracker()

        db.collection("prayer-tracker").document(userId)
            .collection("trackers").document(today)
            .set(prayerTracker, SetOptions.merge())
            .addOnSuccessListener { _ ->
                showPrayerPrompter(prayerKey)
            }
            .addOnFailureListener {
                Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                crashlytics.log(it.message ?: "")

                view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.hide()
            }
    }

    /**
     * Builds a new PrayerTimeScheduler with this fragment as listener and then shows a location
     * label. The short area name is shown when a location was saved before and location services
     * are on; otherwise a red turn-on-location prompt is shown and tapping it starts the
     * permission and refresh flow. It runs in both onViewCreated and onResume, so each visible
     * start creates a fresh scheduler.
     */
    @SuppressLint("SetTextI18n")
    private fun getCurrentLocation() {
        if (locationHelper != null) {
            context?.let {
                salatTimeHelper = PrayerTimeScheduler(it, this)

                if (SalatTimeSetting.lastLocationName.isNotEmpty() && locationHelper!!.isLocationEnabled()) {

                    // With automatic detection on, the scheduler is asked to recompute from the
                    // current location for the current calendar year, which is passed as text, for
                    // example "2024". Any resulting status arrives later through onStateChange.
                    if (SalatTimeSetting.autoDetectLocation) {
                        salatTimeHelper.updateFromLocation(Calendar.getInstance().get(Calendar.YEAR).toString(), shouldInvalidate = false, forcedLocation = true)
                    }

                    // Only the part before the first comma is shown. For example, a saved name of
                    // "Bandung, West Java, Indonesia" is shown as "Bandung".
                    val areaName = SalatTimeSetting.lastLocationName.split(",")[0].trim()
                    // A colour of 0 tells setCurrentLocation to keep the current text colour.
                    setCurrentLocation(areaName, 0)
                } else {
                    val titleString = getString(R.string.turn_on_location)
                    setCurrentLocation(titleString, ContextCompat.getColor(it, R.color.colorRed))

                    view?.findViewById<AppCompatTextView>(R.id.homeTvCurrentLocation)?.setOnClickListener {
                        // initRefreshDataWithPermissionCheck comes from PermissionsDispatcher for
                        // the @NeedsPermission method. It requests both location permissions if
                        // needed and calls initRefreshData once they are granted.
                        initRefreshDataWithPermissionCheck()
                    }
                }
            }
        } else {
            Log.e("locationName", "Location Helper Null")
        }
    }

    /**
     * Keeps one featured dua per calendar day. If the saved pick time formats to today's date and
     * a document id was saved, that same document is fetched again. Otherwise the whole
     * doa-harian-detail collection is read, one document is chosen uniformly, and its id and the
     * current time are saved. Firestore failures are only logged, and the dua section then stays
     * hidden.
     */
    private fun getFeaturedDua() {
        // Dates are compared as formatted text in the default locale and time zone. A pick saved
        // at 23:59 is therefore replaced by a new random pick after local midnight.
        val sdf = SimpleDateFormat("MMM dd, yyyy")
        val resultDate = Date(FeaturedDua.lastRandomMillis)
        val todayDate = Date(System.currentTimeMillis())

        if (sdf.format(resultDate) == sdf.format(todayDate) && FeaturedDua.documentId.isNotEmpty()) {
            db.collection("doa-harian-detail").document(FeaturedDua.documentId)
                .get()
                .addOnSuccessListener { doc ->
                    setFeaturedDua(doc)
                }
                .addOnFailureListener {
                    Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                    crashlytics.log(it.message ?: "")
                }
        } else {
            db.collection("doa-harian-detail").get()
                // get random doc from the collection
                .addOnSuccessListener { t ->
                    if (t != null) {
                        if (!t.isEmpty) {
                            // Kotlin's random() on the index range picks each document with equal
                            // chance. The isEmpty check above keeps this range from being empty,
                            // since random() on an empty range would throw.
                            val index = (0 until t.documents.size).random()

                            FeaturedDua.lastRandomMillis = System.currentTimeMillis()
                            FeaturedDua.documentId = t.documents[index].id
                            setFeaturedDua(t.documents[index])
                        }
                    }
                }
                .addOnFailureListener {
                    Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                    crashlytics.log(it.message ?: "")
                }
        }
    }

    /**
     * Same once-per-day caching as getFeaturedDua, but for the daily-inspiration collection and
     * setFeaturedInspiration. The chosen id and pick time go to FeaturedInspiration instead.
     */
    private fun getFeaturedInspiration() {
        val sdf = SimpleDateFormat("MMM dd, yyyy")
        val resultDate = Date(FeaturedInspiration.lastRandomMillis)
        val todayDate = Date(System.currentTimeMillis())

        if (sdf.format(resultDate) == sdf.format(todayDate) && FeaturedInspiration.documentId.isNotEmpty()) {
            // Records the cached document id in the Crashlytics log, so later crash reports show
            // which inspiration was being loaded.
            crashlytics.log("fstore docID =>${FeaturedInspiration.documentId}")
            db.collection("daily-inspiration").document(FeaturedInspiration.documentId)
                .get()
                .addOnSuccessListener { doc ->
                    setFeaturedInspiration(doc)
                }
                .addOnFailureListener {
                    Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                    crashlytics.log(it.message ?: "")
                }
        } else {
            db.collection("daily-inspiration").get()
                // get random doc from the collection
                .addOnSuccessListener { t ->
                    Log.d("AA", t.toString())
                    Log.d("AA", t.documents.toString())
                    Log.d("AA", t.documents.size.toString())
                    crashlytics.log("fstore new =>$t")
                    if (t != null) {
                        // The isEmpty test and the size check both guard the random index range
                        // below against an empty collection.
                        if (!t.isEmpty && t.documents.size > 0) {
                            val index = (0 until t.documents.size).random()
                            FeaturedInspiration.lastRandomMillis = System.currentTimeMillis()
                            FeaturedInspiration.documentId = t.documents[index].id
                            setFeaturedInspiration(t.documents[index])
                        }
                    }
                }
                .addOnFailureListener {
                    Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                    crashlytics.log(it.message ?: "")
                }
        }
    }

    /**
     * Shows the next prayer and starts a countdown to it. The runnable captures this particular
     * NextPrayerTime, so the target time changes only when this method runs again, in onResume or
     * on a refreshing state change. If findNextPrayer returns null, nothing is updated and any
     * earlier runnable keeps running.
     */
    private fun getNextPrayerTimeToShow() {
        val nextPrayerTime = salatTimeHelper.findNextPrayer()

        if (nextPrayerTime != null) {
            setNextPrayerTime(nextPrayerTime)

            // Any earlier countdown is removed first, so two runnables never update the same label
            // at once.
            if (runnable != null) {
                handler.removeCallbacks(runnable!!)
            }

            runnable = object : Runnable {
                override fun run() {
                    val curTime = Calendar.getInstance()
                    curTime.timeInMillis = nextPrayerTime.prayerTimeInMillis
                    val cleanUpText = getString(nextPrayerTime.key)
                    // Milliseconds from now until the prayer. A negative value means its time has
                    // passed, and the label then reads "<name> <now>". A value of exactly 0
                    // matches neither branch, so the label is blanked for that tick.
                    val diff = curTime.timeInMillis - Calendar.getInstance().timeInMillis
                    var countdownTitle = ""

                    when {
                        diff < 0 -> {
                            val aftert = requireContext().getString(R.string.dalam)
                            val now = requireContext().getString(R.string.sekarang)
                            countdownTitle = "$cleanUpText $now "
                        }
                        diff > 0 -> {
                            // format remaining time in H:m:s format.
                            val remainingTime = Calendar.getInstance(TimeZone.getTimeZone("GMT")).apply { timeInMillis = diff }
                            val h = remainingTime[Calendar.HOUR_OF_DAY].twoDigits()
                            val m = remainingTime[Calendar.MINUTE].twoDigits()
                            val s = remainingTime[Calendar.SECOND].twoDigits()

                            val aftert = requireContext().getString(R.string.dalam)
                            countdownTitle = "$cleanUpText $aftert $h:$m:$s"
                        }
                    }

                    view?.findViewById<AppCompatTextView>(R.id.homeTvPrayerCountdown)?.text = countdownTitle

                    // perulangan timer tiap 1 detik
                    handler.postDelayed(this, 1000)
                }
            }

            // A zero delay makes the first label update happen on the next loop pass. After that,
            // each run reposts itself one second later until onPause or the next call removes it.
            handler.postDelayed(runnable!!, 0)
        }
    }

    /**
     * Decides which prayer to ask about and whether to show the question or the day's tracker. The
     * nearest prayer from the scheduler is mapped to the prayer before it. When a user is signed
     * in, today's tracker document is read: if it is missing a fresh one is created, and if it
     * exists it is passed to setPrayerPrompter. Without a signed-in user the question is shown
     * directly, and answering yes then leads to the account screen.
     */
    private fun getPrayerPrompter() {
        view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.show()

        val nearestPrayer = salatTimeHelper.findNearestPrayerTime()

        // Example: when the nearest prayer is ashar, the prompter asks about dzuhur. Imsyak and
        // subuh both map to isya, and sunrise maps to subuh. Any other key gives 0, which hides
        // the prompter.
        prevShalatKey = when (nearestPrayer.key) {
            R.string.ashar -> R.string.dzuhur
            R.string.dzuhur -> R.string.subuh_fajar
            R.string.imsyak -> R.string.isya
            R.string.subuh_fajar -> R.string.isya
            R.string.maghrib -> R.string.ashar
            R.string.isya -> R.string.maghrib
            R.string.matahari_terbit -> R.string.subuh_fajar
            else -> 0
        }

        var trackerTask: Task<DocumentSnapshot>? = null
        val userId = FirebaseAuth.getInstance().currentUser?.uid

        if (userId != null) {
            // DateUtils.formatDateKey turns the current date into the id of today's tracker
            // document. The same key is written again in updatePrayerPrompterData.
            val today = userId.let { DateUtils.formatDateKey(Date()) }

            trackerTask = db.collection("prayer-tracker").document(userId).collection("trackers").document(today).get()
                .addOnSuccessListener { t ->
                    if (!t.exists()) {
                        // create new record tracker if not exist
                        createNewPrayerTracker(userId, today, prevShalatKey)
                    } else {
                        // If the stored document cannot be converted to a PrayerTracker, toObject
                        // returns null. Nothing is then shown and the progress bar stays visible.
                        t.toObject(PrayerTracker::class.java)?.let { setPrayerPrompter(prevShalatKey, it) }
                    }
                }
            trackerTask.addOnFailureListener {
                Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                crashlytics.log(it.message ?: "")

                view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.hide()
            }
        }

        // The task is null only when no user is signed in. In that case no Firestore read happens
        // and the question is shown straight away.
        if (trackerTask == null) {
            showPrayerPrompter(prevShalatKey)
        }
    }

    /**
     * Linear search through the parsed surah list that returns the first entry whose index equals
     * surahIndex. It returns null when the list was never loaded or nothing matches.
     */
    private fun getSurahName(surahIndex: Int): Sura? {
        if (listSuraInfo != null) {
            listSuraInfo!!.iterator().forEach { sura ->
                if (sura.index ==  surahIndex) {
                    return sura
                }
            }
        }

        return null
    }

    /**
     * Picks a surah uniformly from 1 to 114, then a verse number inside a range set for that
     * surah, and asks the view model for that verse. The ranges follow on from each other without
     * gaps, from 1..7 for surah 1 to 6231..6236 for surah 114. Because the surah is picked first,
     * verses of short surahs come up more often than those of long ones. Each verse of the surah
     * with 3 values is picked with chance 1/114 × 1/3, but each verse of the 286-value surah only
     * with chance 1/114 × 1/286.
     */
    private fun getTodayVerse() {
        val surahIndex = (1..114).random()
        var ayat = 0

        when (surahIndex) {
            1 -> ayat = (1..7).random()
            2 -> ayat = (8..293).random()
            3 -> ayat = (294..493).random()
            4 -> ayat = (494..669).random()
            5 -> ayat = (670..789).random()
            6 -> ayat = (790..954).random()
            7 -> ayat = (955..1160).random()
            8 -> ayat = (1161..1235).random()
            9 -> ayat = (1236..1364).random()
            10 -> ayat = (1365..1473).random()
            11 -> ayat = (1474..1596).random()
            12 -> ayat = (1597..1707).random()
            13 -> ayat = (1708..1750).random()
            14 -> ayat = (1751..1802).random()
            15 -> ayat = (1803..1901).random()
            16 -> ayat = (1902..2029).random()
            17 -> ayat = (2030..2140).random()
            18 -> ayat = (2141..2250).random()
            19 -> ayat = (2251..2348).random()
            20 -> ayat = (2349..2483).random()
            21 -> ayat = (2484..2595).random()
            22 -> ayat = (2596..2673).random()
            23 -> ayat = (2674..2791).random()
            24 -> ayat = (2792..2855).random()
            25 -> ayat = (2856..2932).random()
            26 -> ayat = (2933..3159).random()
            27 -> ayat = (3160..3252).random()
            28 -> ayat = (3253..3340).random()
            29 -> ayat = (3341..3409).random()
            30 -> ayat = (3410..3469).random()
            31 -> ayat = (3470..3503).random()
            32 -> ayat = (3504..3533).random()
            33 -> ayat = (3534..3606).random()
            34 -> ayat = (3607..3660).random()
            35 -> ayat = (3661..3705).random()
            36 -> ayat = (3706..3788).random()
            37 -> ayat = (3789..3970).random()
            38 -> ayat = (3971..4058).random()
            39 -> ayat = (4059..4133).random()
            40 -> ayat = (4134..4218).random()
            41 -> ayat = (4219..4272).random()
            42 -> ayat = (4273..4325).random()
            43 -> ayat = (4326..4414).random()
            44 -> ayat = (4415..4473).random()
            45 -> ayat = (4474..4510).random()
            46 -> ayat = (4511..4545).random()
            47 -> ayat = (4546..4583).random()
            48 -> ayat = (4584..4612).random()
            49 -> ayat = (4613..4630).random()
            50 -> ayat = (4631..4675).random()
            51 -> ayat = (4676..4735).random()
            52 -> ayat = (4736..4784).random()
            53 -> ayat = (4785..4846).random()
            54 -> ayat = (4847..4901).random()
            55 -> ayat = (4902..4979).random()
            56 -> ayat = (4980..5075).random()
            57 -> ayat = (5076..5104).random()
            58 -> ayat = (5105..5126).random()
            59 -> ayat = (5127..5150).random()
            60 -> ayat = (5151..5163).random()
            61 -> ayat = (5164..5177).random()
            62 -> ayat = (5178..5188).random()
            63 -> ayat = (5189..5199).random()
            64 -> ayat = (5200..5217).random()
            65 -> ayat = (5218..5229).random()
            66 -> ayat = (5230..5241).random()
            67 -> ayat = (5242..5271).random()
            68 -> ayat = (5272..5323).random()
            69 -> ayat = (5324..5375).random()
            70 -> ayat = (5376..5419).random()
            71 -> ayat = (5420..5447).random()
            72 -> ayat = (5448..5475).random()
            73 -> ayat = (5476..5495).random()
            74 -> ayat = (5496..5551).random()
            75 -> ayat = (5552..5591).random()
            76 -> ayat = (5592..5622).random()
            77 -> ayat = (5623..5672).random()
            78 -> ayat = (5673..5712).random()
            79 -> ayat = (5713..5758).random()
            80 -> ayat = (5759..5800).random()
            81 -> ayat = (5801..5829).random()
            82 -> ayat = (5830..5848).random()
            83 -> ayat = (5849..5884).random()
            84 -> ayat = (5885..5909).random()
            85 -> ayat = (5910..5931).random()
            86 -> ayat = (5932..5948).random()
            87 -> ayat = (5949..5967).random()
            88 -> ayat = (5968..5993).random()
            89 -> ayat = (5994..6023).random()
            90 -> ayat = (6024..6043).random()
            91 -> ayat = (6044..6058).random()
            92 -> ayat = (6059..6079).random()
            93 -> ayat = (6080..6090).random()
            94 -> ayat = (6091..6098).random()
            95 -> ayat = (6099..6106).random()
            96 -> ayat = (6107..6125).random()
            97 -> ayat = (6126..6130).random()
            98 -> ayat = (6131..6138).random()
            99 -> ayat = (6139..6146).random()
            100 -> ayat = (6147..6157).random()
            101 -> ayat = (6158..6168).random()
            102 -> ayat = (6169..6176).random()
            103 -> ayat = (6177..6179).random()
            104 -> ayat = (6180..6188).random()
            105 -> ayat = (6189..6193).random()
            106 -> ayat = (6194..6197).random()
            107 -> ayat = (6198..6204).random()
            108 -> ayat = (6205..6207).random()
            109 -> ayat = (6208..6213).random()
            110 -> ayat = (6214..6216).random()
            111 -> ayat = (6217..6221).random()
            112 -> ayat = (6222..6225).random()
            113 -> ayat = (6226..6230).random()
            114 -> ayat = (6231..6236).random()
            else -> ayat = 0
        }

        val randomAyat = AyatNumber(surahIndex, ayat)

        // get random verse and display the data
        viewModel.startDailyAya(randomAyat.ayahNumber)
        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
        // Loading changes nothing, a verse fills the verse card, and a failure with a message
        // shows it as a long toast.
        viewModel.dailyVerseLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Loading -> {}
                is QuranViewModel.DailyVerse -> it.verse?.let { v -> setTodayVerse(v, randomAyat.surahNumber) }
                is Failed -> it.error?.let { error -> Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show() }
            }
        }
    }

    /**
     * Creates the location checker from the current context. It must run before
     * getCurrentLocation, which does nothing while the checker is null.
     */
    private fun initHelper() {
        context?.let {
            locationHelper = LocationChecker(it)
        }
    }

    /**
     * When the ObjectBox store holds no prayer-time rows, this opens the refresh screen with
     * location lookup and reverse geocoding turned on. When rows exist, it does nothing.
     */
    private fun initShalatData() {
        // jika data sholat masih kosong, maka arahkan ke page pengaturan jadwal sholat.
        if (BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).isEmpty()) {
            if (context != null) {
                RefreshSalatTimeDataActivity.createIntent(requireContext(), MainActivity::class.java, shouldDoReverseGeocoding = true, shouldGetLocation = true).let {
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Holds at most one loaded interstitial. It is set when loading succeeds and cleared when
     * loading fails or after the ad is dismissed.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Starts one asynchronous interstitial load for the configured ad unit. It is called only from
     * onCreate, so once the ad has been shown and cleared, the menu entries open their screens
     * directly until the fragment is created again.
     */
    fun loadAds() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context, getString(R.string.admob_ad_unit_id_interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interAd: InterstitialAd) {
                    // The interAd reference will be null until
                    // an ad is loaded.
                    interstitialAd = interAd
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /**
     * Loads the signed-in user's photo into the avatar with Glide, showing a placeholder while it
     * loads. With no signed-in user the avatar is left unchanged.
     */
    private fun setAccount() {
        val user = auth.currentUser

        if (user != null) {
            view?.findViewById<CircleImageView>(R.id.homeIvAccount)?.let {
                Glide.with(requireContext())
                    .load(user.photoUrl)
                    .placeholder(R.drawable.placeholder_profile_picture)
                    .into(it)
            }
        }
    }

    /**
     * Attaches click handlers to the static home views. Both date labels open the prayer time
     * settings, and the avatar opens the account screen. The prayer card and the tracker link
     * switch the bottom navigation to the prayer tab, and the menu tiles open their own screens.
     */
    private fun setActionListeners() {
        view?.findViewById<AppCompatTextView>(R.id.homeTvToday)?.setOnClickListener {
            context?.let { ctx ->
                startActivity(PrayerTimeSettingsActivity.createIntent(ctx))
            }
        }

        view?.findViewById<AppCompatTextView>(R.id.homeTvTodayHij)?.setOnClickListener {
            context?.let { ctx ->
                startActivity(PrayerTimeSettingsActivity.createIntent(ctx))
            }
        }

        view?.findViewById<CircleImageView>(R.id.homeIvAccount)?.setOnClickListener {
            context?.let { ctx ->
                startActivity(Intent(ctx, AccountActivity::class.java))
            }
        }

        view?.findViewById<MaterialCardView>(R.id.homeCvPrayerTime)?.setOnClickListener {
            // The hosting activity must be MainActivity, or this cast throws. isRestoring is set
            // to false here and to true by the tracker link, so the prayer tab can tell the two
            // entry points apart.
            val activity = requireActivity() as MainActivity
            activity.isRestoring = false

            // The card is paired with the shared-element name the prayer screen uses. These
            // options are installed on the navigator before the tab changes, so that switch uses
            // them.
            val extras = FragNavTransactionOptions.newBuilder()
                .addSharedElement(Pair(activity.findViewById<MaterialCardView>(R.id.homeCvPrayerTime), "prayerTransitionPrayerTimeCard"))
                .build()
            activity.navigator.defaultTransactionOptions = extras
            // Setting selectedItemId acts like tapping the tab, and that is what makes the
            // activity navigate.
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).selectedItemId = R.id.navigation_prayer
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeMenuDailyDuas)?.setOnClickListener {
            // If an interstitial is ready, it is shown first and the dua list opens only after the
            // ad is dismissed, with the reference cleared so it is not shown again. Without a
            // ready ad, the list opens at once.
            context?.let { ctx ->
                this.interstitialAd?.let {
                    interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                            ctx.startActivity(Intent(ctx, PrineLorActivity::class.java))
                        }
                    })
                    interstitialAd?.show(activity)

                } ?: run {
                    ctx.startActivity(Intent(ctx, PrineLorActivity::class.java))
                }
            }
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeMenuNearbyMosques)?.setOnClickListener {
            context?.let {
                it.startActivity(Intent(it, PelsaLixActivity::class.java))
            }
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeMenuDailyInspiration)?.setOnClickListener {
            context?.let {
                it.startActivity(Intent(it, InspirationListActivity::class.java))
            }
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeMenuFiqhIbadaat)?.setOnClickListener {
            // Same ad-first flow as the dua menu, but ValdaVoActivity opens after the ad is
            // dismissed.
            context?.let { ctx ->
                this.interstitialAd?.let {
                    interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                            ctx.startActivity(Intent(ctx, ValdaVoActivity::class.java))
                        }
                    })
                    interstitialAd?.show(activity)

                } ?: run {
                    ctx.startActivity(Intent(ctx, ValdaVoActivity::class.java))
                }
            }
        }

        // The non-null assertion makes this throw if the layout lacks the tracker link. The tab
        // switch here installs no shared-element options.
        view?.findViewById<AppCompatTextView>(R.id.homeTvPrayerPrompterTrackerViewTracker)!!.setOnClickListener {
            // naik ke navigation_prayer tab dulu
            val activity = requireActivity() as MainActivity
            activity.isRestoring = true
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain).selectedItemId = R.id.navigation_prayer
        }
    }

    /**
     * Parses the surah list from quran_data.xml in the app assets on the calling thread. It runs
     * in onViewCreated before onResume requests a verse, so the name lookup in setTodayVerse can
     * succeed. An IOException is only printed and leaves the list null.
     */
    fun getSurahInfo() {
        try {
            listSuraInfo = QuranXmlParser.instance.parseSuras(requireContext().assets.open("quran_data.xml"), "GET LIST SURA", -1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the location label text. A non-zero colour is applied as the text colour, while 0
     * leaves the current colour, so a red warning stays red until another colour is passed. It
     * returns early when the view or label is missing.
     */
    private fun setCurrentLocation(location: String, color: Int) {
        if (view?.findViewById<AppCompatTextView>(R.id.homeTvCurrentLocation) == null) return

        view?.findViewById<AppCompatTextView>(R.id.homeTvCurrentLocation)?.text = location
        if (color != 0) {
            view?.findViewById<AppCompatTextView>(R.id.homeTvCurrentLocation)?.setTextColor(color)
        }
    }

    /**
     * Fills the featured dua card from a Firestore document whose title and featuredImage fields
     * are maps keyed by language code. The key comes from AppConstants.LANGUAGE_MAP for the app
     * language. If that key is missing, the lookup gives null and toString turns it into the text
     * "null". The card becomes visible only after the read and share handlers are attached.
     */
    private fun setFeaturedDua(document: DocumentSnapshot) {
        Log.e("HOME", document.id)
        // set the data
        document.get("title")?.let {
            view?.findViewById<AppCompatTextView>(R.id.homeTvDuaName)?.text = (it as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]].toString()
        }

        document.get("featuredImage")?.let {
            view?.findViewById<AppCompatImageView>(R.id.homeIvDuas)?.let { it2 ->
                Glide.with(requireContext())
                    .asBitmap()
                    .load((it as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]].toString())
                    .into(it2)
            }
        }

        // The detail screen receives only the document id and loads the dua itself.
        view?.findViewById<AppCompatTextView>(R.id.homeTvReadDuas)?.setOnClickListener {
            startActivity(
                PrineLorDetailActivity
                    .createIntent(requireContext(), document.id)
            )
        }

        // Sharing uses the image currently shown in the card. That bitmap is written as a PNG to
        // the cache directory under a name with a random number from 0 to 999, and is shared
        // through the FileProvider with read permission granted. If the image has not loaded yet,
        // there is no bitmap and the tap does nothing. The share text joins the localized title,
        // the duaRead field and the download line.
        view?.findViewById<AppCompatTextView>(R.id.homeTvShareDuas)?.setOnClickListener {
            document.get("title")?.let {
                val downloadText = requireContext().getString(R.string.download_mukmin)
                val file = File(requireContext().cacheDir, "Image-${Random().nextInt(1000)}.png")
                val bitmap = (view?.findViewById<AppCompatImageView>(R.id.homeIvDuas)?.drawable as BitmapDrawable?)?.bitmap

                if (bitmap != null) {
                    FileOutputStream(file).use { fOut -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut) }

                    val uri = FileProvider.getUriForFile(requireContext(), "id.mukmin.muslimapp.fileprovider", file)
                    Log.e("URIII", uri.toString())
                    ShareCompat.IntentBuilder.from(requireActivity())
                        .setType("image/*")
                        .setStream(uri)
                        .setText("${(it as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}\n\n${document.get("duaRead")}\n\n$downloadText\nhttps://download.example")
                        .setChooserTitle(getString(R.string.bagikan_ke))
                        .createChooserIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .let {
                            requireContext().startActivity(it)
                        }
                }
            }
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeDuasContainer)?.show()
    }

    /**
     * Fills the featured inspiration card. Its image field is a map keyed by language code,
     * resolved the same way as the dua fields. The card is then made visible.
     */
    private fun setFeaturedInspiration(document: DocumentSnapshot) {
        // set the data
        document.get("image")?.let {
            view?.findViewById<AppCompatImageView>(R.id.homeIvInspiration)?.let { it2 ->
                Glide.with(requireContext())
                    .asBitmap()
                    .load((it as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]].toString())
                    .into(it2)
            }
        }

        view?.findViewById<AppCompatTextView>(R.id.homeTvAddFavInspiration)?.setOnClickListener {
            requireContext().startActivity(InspirationDetailActivity.createIntent(requireContext(), document.id))
        }

        // Shares the currently shown inspiration image the same way the dua share does. The text
        // holds only the download line, with no title. If the image has not loaded, the tap does
        // nothing.
        view?.findViewById<AppCompatTextView>(R.id.homeTvShareInspiration)?.setOnClickListener {
            val downloadText = requireContext().getString(R.string.download_mukmin)
            val file = File(requireContext().cacheDir, "Image-${Random().nextInt(1000)}.png")
            val bitmap = (view?.findViewById<AppCompatImageView>(R.id.homeIvInspiration)?.drawable as BitmapDrawable?)?.bitmap

            if (bitmap != null) {
                FileOutputStream(file).use { fOut -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut) }

                val uri = FileProvider.getUriForFile(requireContext(), "id.mukmin.muslimapp.fileprovider", file)
                Log.e("URIII", uri.toString())
                ShareCompat.IntentBuilder.from(requireActivity())
                    .setType("image/*")
                    .setStream(uri)
                    .setText("$downloadText\nhttps://download.example")
                    .setChooserTitle(getString(R.string.bagikan_ke))
                    .createChooserIntent()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .let {
                        requireContext().startActivity(it)
                    }
            }
        }

        view?.findViewById<LinearLayoutCompat>(R.id.homeInspirationContainer)?.show()
    }

    /**
     * Updates the prayer card for the given prayer. It sets the background the scheduler picks for
     * that prayer, the prayer name and its time as HH:mm in the device time zone. It also sets the
     * alarm icon of the prayer's notification mode.
     */
    private fun setNextPrayerTime(nextPrayerTime: NextPrayerTime) {
        // show header text information
        val key = nextPrayerTime.key

        // user defined background prayer card
        view?.findViewById<AppCompatImageView>(R.id.homeIvBgPrayerTime)?.let {
            Glide.with(requireContext())
                .load(salatTimeHelper.getPrayerCardDrawable(key))
                .into(it)
        }

        view?.findViewById<AppCompatTextView>(R.id.homeTvNextPrayerName)?.text = getString(key)

        val prayerTime = Calendar.getInstance()
        prayerTime.timeInMillis = nextPrayerTime.prayerTimeInMillis

        // Example: a prayer at 4:07 pm local time is shown as "16:07".
        val timeSplitted = "${prayerTime[Calendar.HOUR_OF_DAY].twoDigits()}:${prayerTime[Calendar.MINUTE].twoDigits()}"
        // show prayer next prayer data
        view?.findViewById<AppCompatTextView>(R.id.homeTvNextPrayerTime)?.text = timeSplitted

        // show alarm data
        val notificationMode = key.notificationModeObject()

        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerAlarm)?.let {
            Glide.with(requireContext())
                .load(notificationMode.imageViewResId)
                .into(it)
        }
    }

    /**
     * Stores the tracker read from Firestore and chooses what to show for the prompted prayer. If
     * its flag is already set, the day's tracker is shown; otherwise the question is asked. Keys
     * without a flag, and there are none among the values getPrayerPrompter produces besides 0,
     * fall through to the question. A key of 0 changes nothing.
     */
    private fun setPrayerPrompter(prayerKey: Int, prayerTracker: PrayerTracker) {
        this.prayerTracker = prayerTracker
        if (prayerKey != 0) {
            when (prayerKey) {
                R.string.ashar -> if (this.prayerTracker.ashar) showPrayerTracker(this.prayerTracker, prayerKey) else showPrayerPrompter(prayerKey)
                R.string.dzuhur -> if (this.prayerTracker.dzuhur) showPrayerTracker(this.prayerTracker, prayerKey) else showPrayerPrompter(prayerKey)
                R.string.maghrib -> if (this.prayerTracker.maghrib) showPrayerTracker(this.prayerTracker, prayerKey) else showPrayerPrompter(prayerKey)
                R.string.isya -> if (this.prayerTracker.isya) showPrayerTracker(this.prayerTracker, prayerKey) else showPrayerPrompter(prayerKey)
                R.string.subuh_fajar -> if (this.prayerTracker.fajr) showPrayerTracker(this.prayerTracker, prayerKey) else showPrayerPrompter(prayerKey)
                else -> showPrayerPrompter(prayerKey)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTodayDates() {
        view?.findViewById<AppCompatTextView>(R.id.homeTvToday)?.text = DateUtils.getTodayGlobalTime(context)
        view?.findViewById<AppCompatTextView>(R.id.homeTvTodayHij)?.text = DateUtils.getHijriDate(Date())
    }

    @SuppressLint("SetTextI18n")
    private fun setTodayVerse(verse: VerseItem, surahNumber: Int) {
        Log.d("HOME", verse.toString())
        // set the verse data
        view?.findViewById<AppCompatTextView>(R.id.homeTvVerseArabic)?.text = verse.verseArab
        view?.findViewById<AppCompatTextView>(R.id.homeTvVerseTr)?.text = verse.verseRead
        view?.findViewById<AppCompatTextView>(R.id.homeTvVerseTranslation)?.text = if (QuranSetting.quranLanguage == "Bahasa Indonesia") verse.verseMeansId else verse.verseMeansEn
        view?.findViewById<ConstraintLayout>(R.id.homeVerseContainer)?.show()

        Log.d("verse_arab", verse.verseArab)
        Log.d("verse_read", verse.verseRead)
        Log.d("verse_means_id", verse.verseMeansId)
        Log.d("verse_means_en", verse.verseMeansEn)

        val surahNameObject = getSurahName(verse.suraId)
        if (surahNameObject != null) {
            view?.findViewById<AppCompatTextView>(R.id.homeTvVerseSurat)?.text = "${surahNameObject.tName}: ${verse.number}"
        }

        // set the view click listener
        view?.findViewById<AppCompatTextView>(R.id.homeTvReadVerse)?.setOnClickListener {
            // Opens the surah reader at this verse, passing the surah id as text and the verse
            // number.
            startActivity(
                ListVerseAlquranActivity
                    .createIntent(requireContext(), verse.suraId.toString(), verse.number)
            )
        }

        // Sharing passes this fragment, the verse texts and the chosen translation, packed into an
        // AlquranVerseItem, to QuranFileManager. The surah name is empty when it cannot be found.
        view?.findViewById<AppCompatTextView>(R.id.homeTvShareVerse)!!.setOnClickListener {
            val surahName = getSurahName(verse.suraId)?.let { it.tName.toString() } ?: ""
            QuranFileManager.instance.shareItem(AlquranVerseItem(
                this,
                verse.id.toString(),
                verse.verseArab.toString(),
                verse.verseRead.toString(),
                if (QuranSetting.quranLanguage == "Bahasa Indonesia") verse.verseMeansId.toString() else verse.verseMeansEn.toString(),
                verse.number,
                dataObject = Surah(),
                suraId = verse.suraId,
                typeHolder = R.id.verse_item,
                infoSura1 = "",
                infoSura2 = ""
            ), requireActivity(), surahName)
        }
    }

    /**
     * Shows the "did you pray" question for prayerKey and hides the tracker and progress bar.
     * Nothing happens without a view or with a key of 0. "No" only hides the question and writes
     * nothing, so it comes back on the next resume. "Yes" records the answer.
     */
    private fun showPrayerPrompter(prayerKey: Int) {
        if (view != null && prayerKey != 0) {
            view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.hide()
            view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterTrackerContainer)?.hide()
            view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterContainer)?.show()

            view?.findViewById<AppCompatTextView>(R.id.homeTvPrayerPrompterMsg)?.text = "${getString(prayerKey)} ${getString(R.string.today_question)}"

            view?.findViewById<AppCompatTextView>(R.id.homeTvPrayerPrompterNo)?.setOnClickListener {
                view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterContainer)?.hide()
            }

            view?.findViewById<AppCompatTextView>(R.id.homeTvPrayerPrompterYes)?.setOnClickListener {
                updatePrayerPrompterData()
            }
        }
    }

    /**
     * Shows the day's tracker with one icon per prayer. A prayer is checked if its flag is set,
     * unchecked if it comes at or before the prompted prayer, and off otherwise. Example: with
     * ashar prompted, the level is 3. If only fajr and ashar are set, fajr and ashar are checked,
     * dzuhur is unchecked, and maghrib and isya are off.
     */
    private fun showPrayerTracker(prayerTracker: PrayerTracker, prayerKey: Int) {
        view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.hide()
        view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterContainer)?.hide()
        view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterTrackerContainer)?.show()

        val pLevel = when (prayerKey) {
            R.string.subuh_fajar -> 1
            R.string.dzuhur -> 2
            R.string.ashar -> 3
            R.string.maghrib -> 4
            R.string.isya -> 5
            else -> 0
        }

        val fajr = if (prayerTracker.fajr) R.drawable.ic_prayer_prompter_checked else if (pLevel >= 1) R.drawable.ic_prayer_prompter_unchecked else R.drawable.ic_prayer_prompter_off
        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerPrompterTrackerFajr)?.setImageResource(fajr)

        val dzuhur = if (prayerTracker.dzuhur) R.drawable.ic_prayer_prompter_checked else if (pLevel >= 2) R.drawable.ic_prayer_prompter_unchecked else R.drawable.ic_prayer_prompter_off
        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerPrompterTrackerDzuhur)?.setImageResource(dzuhur)

        val ashar = if (prayerTracker.ashar) R.drawable.ic_prayer_prompter_checked else if (pLevel >= 3) R.drawable.ic_prayer_prompter_unchecked else R.drawable.ic_prayer_prompter_off
        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerPrompterTrackerAshar)?.setImageResource(ashar)

        val maghrib = if (prayerTracker.maghrib) R.drawable.ic_prayer_prompter_checked else if (pLevel >= 4) R.drawable.ic_prayer_prompter_unchecked else R.drawable.ic_prayer_prompter_off
        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerPrompterTrackerMaghrib)?.setImageResource(maghrib)

        val isya = if (prayerTracker.isya) R.drawable.ic_prayer_prompter_checked else if (pLevel >= 5) R.drawable.ic_prayer_prompter_unchecked else R.drawable.ic_prayer_prompter_off
        view?.findViewById<AppCompatImageView>(R.id.homeIvPrayerPrompterTrackerIsya)?.setImageResource(isya)
    }

    /**
     * Records that the prompted prayer was performed. It sets the matching flag on the in-memory
     * tracker and merges the whole tracker into today's document, then shows the tracker once the
     * write succeeds. On failure both the progress bar and the question are hidden. With no
     * signed-in user the flag is set only in memory and the account screen opens instead.
     */
    private fun updatePrayerPrompterData() {
        view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.show()
        view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterContainer)?.hide()
        var trackerTask: Task<Void>? = null
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        val today = DateUtils.formatDateKey(Date())

        // prevShalatKey is read when the user taps, so a prompter refreshed since it was shown
        // records the newer prayer.
        when (prevShalatKey) {
            R.string.subuh_fajar -> prayerTracker.fajr = true
            R.string.dzuhur -> prayerTracker.dzuhur = true
            R.string.ashar -> prayerTracker.ashar = true
            R.string.maghrib -> prayerTracker.maghrib = true
            R.string.isya -> prayerTracker.isya = true
        }

        if (userId != null) {
            trackerTask = db.collection("prayer-tracker").document(userId)
                .collection("trackers").document(today)
                .set(prayerTracker, SetOptions.merge())
                .addOnSuccessListener { _ ->
                    showPrayerTracker(prayerTracker, prevShalatKey)
                }
                .addOnFailureListener {
                    Log.e("ERROR FIRESTORE", "Error getting documents.", it)
                    crashlytics.log(it.message ?: "")

                    view?.findViewById<ProgressBar>(R.id.homePrayerPrompterProgress)?.hide()
                    view?.findViewById<ConstraintLayout>(R.id.homePrayerPrompterContainer)?.hide()
                }
        }

        if (trackerTask == null && context != null) {
            startActivity(Intent(requireContext(), AccountActivity::class.java))
        }
    }

    /**
     * Runs once location permission is granted. With location services on, it makes sure prayer
     * data exists, opening the refresh screen when the store is empty; otherwise it asks the
     * checker to prompt for location settings. Nothing happens while the checker is null.
     */
    @NeedsPermission(value = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun initRefreshData() {
        Log.d("enabled_gps", "initRefresh")
        if (locationHelper != null) {
            if (locationHelper!!.isLocationEnabled()) {
                initShalatData()
            } else {
                locationHelper!!.promptLocationSettings()
            }
        }
    }

    /**
     * The interstitial starts loading as soon as the fragment is created, before any view exists,
     * so it may be ready when a menu tile is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Stops the one-second countdown while the fragment is not in the foreground. onResume starts
     * it again through getNextPrayerTimeToShow.
     */
    override fun onPause() {
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
        super.onPause()
    }

    /**
     * Also hands the result to the PermissionsDispatcher handler, which calls initRefreshData when
     * the location permissions were granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Refreshes everything that depends on time or sign-in state whenever the screen returns.
     * getCurrentLocation has to run before the countdown and the prompter because it assigns
     * salatTimeHelper, which both of them read.
     */
    override fun onResume() {
        super.onResume()

        // When the checker reports that location is required and a location prompt is needed,
        // prayer data is checked and the refresh screen may open.
        if (locationHelper != null && locationHelper!!.requireLocation) {
            if (locationHelper!!.needsLocationPrompt()) {
                Log.d("resume", "enabled")
                initShalatData()
            }
        }

        getCurrentLocation()
        setAccount()
        getNextPrayerTimeToShow()
        getPrayerPrompter()
        getTodayVerse()
    }

    /**
     * Scheduler callback. The state text is shown in the location label first. When refresh is
     * true, the label is replaced with the short area name and the countdown is restarted for the
     * new next prayer.
     */
    override fun onStateChange(state: String, refresh: Boolean) {
        Log.e("STATE", state)
        setCurrentLocation(state, 0)

        if (refresh) {
            // update the current location name
            val areaName = SalatTimeSetting.lastLocationName.split(",")[0].trim()
            setCurrentLocation(areaName, 0)

            getNextPrayerTimeToShow()
        }
    }

    /**
     * Setup that runs once per view. The card gets its shared-element name before any navigation
     * can use it. The helper is created before getCurrentLocation needs it, and the surah list is
     * parsed before onResume requests a verse. The featured dua and inspiration load only here,
     * not on every resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up the shared element transition name
        requireView().findViewById<MaterialCardView>(R.id.homeCvPrayerTime).let {
            ViewCompat.setTransitionName(it, HOME_TRANSITION_PRAYER_TIME_CARD)
        }

        initHelper()
        checkAllPrayerSelectedAlarmMode()
        setActionListeners()
        setTodayDates()
        getSurahInfo()
        getCurrentLocation()
        getFeaturedDua()
        getFeaturedInspiration()
    }

    companion object {
        /**
         * Transition name set on the prayer card in onViewCreated, kept public so other screens
         * can refer to the same name.
         */
        const val HOME_TRANSITION_PRAYER_TIME_CARD = "homeTransitionPrayerTimeCard"

        @JvmStatic
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
