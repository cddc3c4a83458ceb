/*
 * Shows one day's prayer times, read from ObjectBox, and a seven-day tracker chart, read from
 * Firestore. onViewCreated inflates one row per prayer and tags it with the prayer's name
 * resource; showDay later walks the rows by that tag to fill in times and mode icons. dayShown is
 * the shared cursor that moveDay shifts and showDay reads. onResume reloads both the day and the
 * tracker, so changes made on other screens show on return.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.notificationModeObject
import app.download.AppConstants
import app.download.DateUtils
import app.fragment.NavigableFragment
import app.quran.adapter.PrayerTrackerAdapter
import app.quran.adapter.PrayerTrackerBar
import app.quran.store.BoxStoreHolder
import app.util.ViewUtils
import app.util.asTwoDigitString
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity
import id.selnenor.muslimapp.model.firestore.PrayerTracker
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity_
import java.util.Calendar
import java.util.Locale

/**
 * The Prayer tab: the times of the shown day (previous / next day, each prayer's notification mode,
 * a tap on a prayer opens its alarm dialog) and the prayer tracker of the last seven days, one bar
 * per day as high as the prayers recorded that day (from the Home prompter's Firestore records).
 */
class PrayerFragment : NavigableFragment() {

    /**
     * newInstance takes no arguments; every new fragment starts on today.
     */
    companion object {
        fun newInstance() = PrayerFragment()

        // The prayers in the day's order
        private val PRAYERS = AppConstants.PRAYER_NAMES
    }

    /**
     * Starts at today and is moved only by moveDay, to days that have stored times. It survives
     * view recreation but not a new fragment instance.
     */
    private val dayShown: Calendar = Calendar.getInstance()
    /**
     * The adapter holds this same list, so refilling it in place and calling notifyDataSetChanged
     * redraws the chart.
     */
    private val trackerBars = mutableListOf<PrayerTrackerBar>()
    private val trackerAdapter = PrayerTrackerAdapter(trackerBars)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_prayer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayoutCompat>(R.id.prayerFragmentRows)
        // One row per prayer, in PRAYERS order; the tag holds the prayer's string resource id,
        // which showDay casts back to Int.
        for (prayer in PRAYERS) {
            val row = layoutInflater.inflate(R.layout.item_prayer_time_row, rows, false)
            row.tag = prayer
            row.findViewById<AppCompatTextView>(R.id.itemPrayerTimeRowTvName).setText(prayer)
            // Prayers missing from SalatDialog's code map open nothing.
            row.setOnClickListener { ViewUtils.showSalatDialog(requireActivity(), prayer) }
            rows.addView(row)
        }
        view.findViewById<View>(R.id.prayerFragmentPreviousDay).setOnClickListener { moveDay(-1) }
        view.findViewById<View>(R.id.prayerFragmentNextDay).setOnClickListener { moveDay(1) }
        view.findViewById<View>(R.id.prayerFragmentSettings).setOnClickListener {
            startActivity(PrayerTimeSettingsActivity.createIntent(requireContext()))
        }
        view.findViewById<RecyclerView>(R.id.prayerFragmentRvTracker).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = trackerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Both reloads run on every resume, so mode icons and tracker counts pick up settings
        // changed elsewhere.
        showDay()
        loadTracker()
    }

    /** Moves the shown day by [days]; a day with no stored times is not shown. */
    private fun moveDay(days: Int) {
        // Moves first and moves back if that date has no stored record, so the cursor never rests
        // on an empty date; on the last stored day, "next" does nothing.
        dayShown.add(Calendar.DAY_OF_MONTH, days)
        if (findDay(dayShown) == null) dayShown.add(Calendar.DAY_OF_MONTH, -days) else showDay()
    }

    private fun findDay(day: Calendar): SalatTimeEntity? {
        // Builds the stored key as dd-MM-yyyy. Calendar months start at 0, so day 5 with MONTH 2
        // becomes "05-03-" followed by the four-digit year.
        val dateDmy = "${day[Calendar.DATE].asTwoDigitString()}-${(day[Calendar.MONTH] + 1).asTwoDigitString()}-${day[Calendar.YEAR]}"
        // Matches that exact text; findFirst gives null when no record matches, and moveDay and
        // showDay both rely on that null.
        return BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).query()
            .equal(SalatTimeEntity_.dateDmy, dateDmy).build().findFirst()
    }

    private fun showDay() {
        val view = view ?: return
        val entity = findDay(dayShown)
        // The weekday comes from the record when its lower-cased name maps through DAY_NAME_MAP.
        // Otherwise it comes from the Calendar, whose DAY_OF_WEEK runs from 1 to 7, hence the -1
        // for the array index.
        val weekday = entity?.weekday?.lowercase(Locale.ROOT)?.let { AppConstants.DAY_NAME_MAP[it] }
            ?: AppConstants.DAYS_OF_WEEK[dayShown[Calendar.DAY_OF_WEEK] - 1]
        view.findViewById<AppCompatTextView>(R.id.prayerFragmentTvDate).text =
            "${getString(weekday)}, ${dayShown[Calendar.DATE].asTwoDigitString()} " +
                "${getString(AppConstants.MONTH_NAMES[dayShown[Calendar.MONTH]])} ${dayShown[Calendar.YEAR]}"
        // timings is a to-one relation; with no record, or no target, every row shows "--:--".
        val timings = entity?.timings?.target
        val rows = view.findViewById<LinearLayoutCompat>(R.id.prayerFragmentRows)
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val prayer = row.tag as Int
            // Any tag not matched above reads the isha time.
            val time = when (prayer) {
                R.string.imsyak -> timings?.imsak
                R.string.subuh_fajar -> timings?.fajr
                R.string.matahari_terbit -> timings?.sunrise
                R.string.dzuhur -> timings?.dhuhr
                R.string.ashar -> timings?.asr
                R.string.maghrib -> timings?.maghrib
                else -> timings?.isha
            }
            // take(5) keeps the first five characters, the HH:mm part: "04:35 extra" shows as
            // "04:35".
            row.findViewById<AppCompatTextView>(R.id.itemPrayerTimeRowTvTime).text = time?.take(5) ?: "--:--"
            // The icon follows the prayer's current notification mode, not the day, so it is the
            // same on every day shown.
            row.findViewById<AppCompatImageView>(R.id.itemPrayerTimeRowIvMode)
                .setImageResource(prayer.notificationModeObject().imageViewResId)
        }
    }

    /** The signed-in user's tracker records of the last seven days, today last. */
    private fun loadTracker() {
        // With no view the fragment is not showing, and nothing is loaded.
        val info = view?.findViewById<AppCompatTextView>(R.id.prayerFragmentTvTrackerInfo) ?: return
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        // Signed out: the chart is emptied, and the info text asks the user to sign in.
        if (userId == null) {
            trackerBars.clear()
            trackerAdapter.notifyDataSetChanged()
            info.setText(R.string.prayer_tracker_login)
            info.visibility = View.VISIBLE
            return
        }
        // Reads all of the user's tracker documents; only the seven day keys below are used from
        // them.
        FirebaseFirestore.getInstance().collection(PrayerTracker.COLLECTION_NAME).document(userId)
            .collection(PrayerTracker.TRACKER_COLLECTION_NAME).get()
            .addOnSuccessListener { snapshot ->
                if (!isAdded) return@addOnSuccessListener
                // Documents are keyed by their id, which must equal DateUtils.formatDateKey of a
                // day for that day to count.
                val byDay = snapshot.documents.associate { it.id to it.toObject(PrayerTracker::class.java) }
                val day = Calendar.getInstance()
                // Starting six days back and stepping seven times ends on today, which becomes the
                // last bar.
                day.add(Calendar.DAY_OF_MONTH, -6)
                trackerBars.clear()
                repeat(7) {
                    val tracker = byDay[DateUtils.formatDateKey(day.time)]
                    // A day with no document counts 0. Otherwise each true flag among the five
                    // prayers adds one, so values run from 0 to 5.
                    val done = if (tracker == null) 0 else
                        listOf(tracker.fajr, tracker.dzuhur, tracker.ashar, tracker.maghrib, tracker.isya).count { it }
                    // The bar's label is the first three characters of the localized weekday name.
                    trackerBars.add(PrayerTrackerBar(done, getString(AppConstants.DAYS_OF_WEEK[day[Calendar.DAY_OF_WEEK] - 1]).take(3)))
                    day.add(Calendar.DAY_OF_MONTH, 1)
                }
                trackerAdapter.notifyDataSetChanged()
                // The empty-state text shows only when all seven bars are zero.
                info.visibility = if (trackerBars.all { it.value == 0 }) View.VISIBLE else View.GONE
                // Set after the visibility, so the text replaces any sign-in message left from an
                // earlier signed-out load.
                info.setText(R.string.prayer_tracker_empty)
            }
    }
}
