/*
 * Shows the prayer times stored in ObjectBox for the date in calendarShown, a live countdown to
 * the nearest prayer, and the notification mode set for each prayer. onCreate binds the stored
 * entry for that date; when none exists, it runs the permission and location checks that may
 * launch RefreshSalatTimeDataActivity. onPostResume computes nextSalatCalendar and starts a
 * one-second loop on countdownHandler, which onPause removes; the loop reads nextSalatCalendar and
 * replaces it once that moment has passed. salatTimeHelper is set in onCreate and must exist
 * before onPostResume, since showCurrentSalat reads it.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import app.fragment.BaseActivity
import app.alarm.model.PrayerTimeScheduler
import app.alarm.model.notificationModeObject
import app.alarm.model.notificationModeIcon
import app.prayeralarm.AlarmPermissions
import app.prayeralarm.AsharClick
import app.prayeralarm.DzuhurClick
import app.prayeralarm.FajrClickListener
import app.prayeralarm.ImsakClickListener
import app.prayeralarm.IsyaClick
import app.prayeralarm.MaghribClick
import app.prayeralarm.NextDayClick
import app.prayeralarm.NextSalatClickListener
import app.prayeralarm.PrayerTimeAdListener
import app.prayeralarm.PrayerTimeBackClick
import app.prayeralarm.PreviousDayClickListener
import app.prayeralarm.SunriseClick
import app.quran.store.BoxStoreHolder
import app.util.asTwoDigitString
import app.util.setup
import app.download.AppConstants
import app.download.LocationChecker
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R
import io.objectbox.kotlin.query
import permissions.dispatcher.PermissionUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PrayerTimeActivity : BaseActivity(), PrayerTimeScheduler.StateListener {

  companion object {
    const val defaultIndex = 0
  }

  var permissionHelper: LocationChecker? = null

  @JvmField var salatTimeEntity : SalatTimeEntity? = null

  lateinit var salatTimeHelper : PrayerTimeScheduler

  /**
   * The moment the countdown counts toward; onPostResume assigns it before posting the runnable,
   * which reads it on every tick.
   */
  lateinit var nextSalatCalendar : Calendar

  private val countdownHandler = Handler()

  /**
   * The date whose entry findSalatTimeForDate looks up; it starts as the moment the activity is
   * created.
   */
  @JvmField val calendarShown: Calendar = Calendar.getInstance()

  private val countdownRunnable = object : Runnable {
    override fun run() {
      val now = Calendar.getInstance().timeInMillis
      val diff = nextSalatCalendar.timeInMillis - now

      // diff is placed into a GMT calendar so its fields read as plain elapsed hours, minutes and
      // seconds with no local offset; for example, 3,725,000 ms shows as 1, 2 and 5.
      if(diff > 0L) {
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        c.timeInMillis = diff
        this@PrayerTimeActivity.findViewById<AppCompatTextView>(R.id.textViewCountDownPrayerTime).text = getString(R.string.salattime_countdown, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], c[Calendar.SECOND])
      } else {
        // Once the target has passed, the nearest prayer is looked up again; if none is found,
        // showCurrentSalat returns the current moment, so every later tick also lands here and
        // repeats the lookup.
        this@PrayerTimeActivity.nextSalatCalendar = this@PrayerTimeActivity.showCurrentSalat()
      }
      // The runnable reposts itself, so it keeps ticking until onPause removes it.
      this@PrayerTimeActivity.countdownHandler.postDelayed(this, 1000L)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_prayer_time)
    setup(findViewById<MaterialToolbar>(R.id.toolbar))
    this.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.waktu_sholat)
    this.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(PrayerTimeBackClick(this))
    this.permissionHelper = LocationChecker(this)
    this.salatTimeHelper = PrayerTimeScheduler(this, this)
    this.findViewById<FrameLayout>(R.id.frameLayoutPreviousDateButton).setOnClickListener(PreviousDayClickListener(this))
    this.findViewById<FrameLayout>(R.id.frameLayoutNextDateButton).setOnClickListener(NextDayClick(this))

    this.findViewById<LinearLayoutCompat>(R.id.imsyakItemLinearLayout).setOnClickListener(ImsakClickListener(this))
    this.findViewById<LinearLayoutCompat>(R.id.fajrItemLinearLayout).setOnClickListener(FajrClickListener(this))
    this.findViewById<LinearLayoutCompat>(R.id.sunriseItemLinearLayout).setOnClickListener(SunriseClick(this))
    this.findViewById<LinearLayoutCompat>(R.id.dhuhrItemLinearLayout).setOnClickListener(DzuhurClick(this))
    this.findViewById<LinearLayoutCompat>(R.id.asrItemLinearLayout).setOnClickListener(AsharClick(this))
    this.findViewById<LinearLayoutCompat>(R.id.maghribItemLinearLayout).setOnClickListener(MaghribClick(this))
    this.findViewById<LinearLayoutCompat>(R.id.isyaItemLinearLayout).setOnClickListener(IsyaClick(this))


    // A stored entry for the shown date is enough to fill the screen; permissions and location are
    // checked only when that entry is missing.
    this.salatTimeEntity = this.findSalatTimeForDate()

    if (salatTimeEntity !=null) {
      this.bindSalatTimes(salatTimeEntity)
    } else {

      val perms = AlarmPermissions.PERMISSIONS

      if(PermissionUtils.hasSelfPermissions(this, *perms)) {
        this.checkPermissionThenLoad()
      } else {
        // Request code 4 must match the check in onRequestPermissionsResult, which continues the
        // load only if every permission is granted; on denial nothing further happens.
        ActivityCompat.requestPermissions(
          this,
          perms,
          4
        )
      }
    }
    this.findViewById<AdView>(R.id.adViewPrayerTimeActivity).apply {
      this.loadAd(AdRequest.Builder().build())
      this.adListener = PrayerTimeAdListener(this@PrayerTimeActivity)
    }
  }

  fun findSalatTimeForDate(): SalatTimeEntity? {

    val boxStoreSalatTime = BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java)

    // The key is day, month and year joined by hyphens, and Calendar.MONTH is raised by one
    // because it counts from zero, so MONTH 2 becomes 3 before asTwoDigitString. When several
    // entries match, only the first is returned, and null is returned when none match.
    val list = boxStoreSalatTime.query {
      equal(
        SalatTimeEntity_.dateDmy,
        "${(calendarShown.get(Calendar.DATE)).asTwoDigitString()}-${(calendarShown.get(
          Calendar.MONTH
        )+1).asTwoDigitString()}-${calendarShown.get(Calendar.YEAR)}"
      )
    }.find()
    return if(list.size>0) list[0] else null

  }

  private fun checkPermissionThenLoad() {
    // With location services off, the user is prompted instead and no refresh starts from here.
    if(permissionHelper!!.isLocationEnabled()) {
      startRefreshIfEmpty()
    } else {
      permissionHelper!!.promptLocationSettings()
    }
  }

  private fun startRefreshIfEmpty() {
    val boxStore = BoxStoreHolder.store
    // The refresh screen opens only when the box holds no entries at all; stored entries for other
    // dates keep it from launching even when the shown date is missing.
    if (boxStore.boxFor(SalatTimeEntity::class.java).isEmpty()) {
      this.startActivity(
        RefreshSalatTimeDataActivity.createIntent(
          this,
          PrayerTimeActivity::class.java,
          shouldDoReverseGeocoding = true,
          shouldGetLocation = true
        )
      )
    }
  }

  override fun onPause() {
    // Stops the self-reposting countdown while the screen is not in the foreground; onPostResume
    // starts it again.
    this.countdownHandler.removeCallbacks(countdownRunnable)
    super.onPause()
  }

  override fun onPostResume() {
    super.onPostResume()
    // Recomputed on each resume so the countdown target and next-prayer card match the current
    // time.
    nextSalatCalendar = this.showCurrentSalat()
    this.countdownHandler.postDelayed(this.countdownRunnable, 0)
    // The icons are read from SalatTimeSetting on every resume, so modes changed on another
    // screen, such as by AdhanChoiceListener, show when the user comes back here.
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.imsakNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconImsak))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.fajrNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconFajr))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.sunriseNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconSunrise))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.dhuhrNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconDhuhr))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.asrNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconAsr))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.maghribNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconMaghrib))
    Glide.with(this).load(notificationModeIcon(SalatTimeSetting.ishaNotificationMode)).into(findViewById<AppCompatImageView>(R.id.imageViewEndIconIsha))
  }

  internal fun showCurrentSalat(): Calendar {
    val nearest = this.salatTimeHelper.findNearestPrayerTime()
    // A key of -1 means no nearest prayer was found; the views are left as they were and the
    // current moment is returned, so the countdown loop retries on its next tick.
    if(nearest.key == -1) {
      return Calendar.getInstance()
    } else {
      val c = Calendar.getInstance()
      c.timeInMillis = nearest.value
      // Otherwise nearest.key serves as the prayer name's string resource id and also picks the
      // notification mode and card background, while nearest.value is the prayer time in
      // milliseconds.
      this.findViewById<AppCompatTextView>(R.id.textViewSalatNamePrayerTime).text = getString(nearest.key)
      this.findViewById<AppCompatTextView>(R.id.textViewNextSalatTimePrayerTime).text = "${c[Calendar.HOUR_OF_DAY].asTwoDigitString()}:${c[Calendar.MINUTE].asTwoDigitString()}"
      this.findViewById<LinearLayoutCompat>(R.id.notificationShortcutButtonCardDetailActivity).setOnClickListener(NextSalatClickListener(this, nearest))
      val notificationMode = nearest.key.notificationModeObject()
      Glide.with(this).load(notificationMode.imageViewResId).into(findViewById<AppCompatImageView>(R.id.imageViewCurrentNotificationStatus))
      this.findViewById<AppCompatTextView>(R.id.textViewNotificationModePrayerTimeActivity).text = getString(notificationMode.stringResId)

      Glide.with(this).load(this.salatTimeHelper.getPrayerCardDrawable(nearest.key)).into(this.findViewById<AppCompatImageView>(R.id.imageViewSalatBgPrayerTime))
      return c
    }
  }

  fun bindSalatTimes(it: SalatTimeEntity?) {
    if (it != null) {
      val c = Calendar.getInstance()
      // timestamp is in seconds, hence the factor of 1000 for Calendar's milliseconds.
      c.timeInMillis = it.timestamp * 1000
      // The day name comes from the entity's weekday string, lowercased for the map lookup, while
      // the month name is indexed by the zero-based Calendar.MONTH.
      this.findViewById<AppCompatTextView>(R.id.textViewDayTimePrayerTime)
        .text = "${AppConstants.DAY_NAME_MAP[it.weekday.lowercase(Locale.getDefault())]?.let { d -> this.getString(d) }}, " +
          "${c[Calendar.DATE].asTwoDigitString()} " +
          "${AppConstants.MONTH_NAMES[c[Calendar.MONTH]].let { s -> this.getString(s) }} " +
          c[Calendar.YEAR]
      this.findViewById<AppCompatTextView>(R.id.textViewImsakTimePrayerTime).text = it.timings.target.imsak
      this.findViewById<AppCompatTextView>(R.id.textViewFajrTimePrayerTime).text = it.timings.target.fajr
      this.findViewById<AppCompatTextView>(R.id.textViewSunriseTimePrayerTime).text = it.timings.target.sunrise
      this.findViewById<AppCompatTextView>(R.id.textViewDhuhrTimePrayerTime).text = it.timings.target.dhuhr
      this.findViewById<AppCompatTextView>(R.id.textViewAsrTimePrayerTime).text = it.timings.target.asr
      this.findViewById<AppCompatTextView>(R.id.textViewMaghribTimePrayerTime).text = it.timings.target.maghrib
      this.findViewById<AppCompatTextView>(R.id.textViewIsyaTimePrayerTime).text = it.timings.target.isha
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only the request made in onCreate is handled here.
    if(requestCode == 4) {
      if(PermissionUtils.verifyPermissions(*grantResults)) {
        this.checkPermissionThenLoad()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume when both LocationChecker flags hold, so the refresh check can run
    // again after onCreate.
    if(this.permissionHelper!!.requireLocation && this.permissionHelper!!.needsLocationPrompt()) {
      startRefreshIfEmpty()
    }
  }

  override fun onStateChange(state: String, decreased: Boolean) {
    // Only logs the state string; nothing on screen changes.
    Log.e("PRAYERTIMEACV", state)
  }
}
