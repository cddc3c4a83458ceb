/*
 * Checks the full flow of changing the prayer-time location. A search by name lists one place, and
 * picking and confirming it stores the place's coordinates and name. The refresh screen this opens
 * then fills the store with a year of prayer times and keeps that name. search builds the
 * activity, types the query and clicks the button that starts the search; results arrive
 * asynchronously. usePlaces calls useServers, then writes three places to a temporary JSON file
 * whose path goes in the mukmin.places system property.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useLocation
import app.alarm.model.PrayerTimeSchedulerTest.Companion.useServers
import app.quran.store.BoxStoreHolder
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChangeSalatTimeLocationSettingActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The result list fills after this returns, so callers must wait on the adapter before reading
     * rows.
     */
    private fun search(query: String): ChangeSalatTimeLocationSettingActivity {
        val activity = Robolectric.buildActivity(ChangeSalatTimeLocationSettingActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editTextSearchQueryChangeSalatTimeSetting).setText(query)
        activity.findViewById<MaterialButton>(R.id.buttonMasukDaftarAccount).performClick()
        return activity
    }

    @Test
    fun aPlaceFoundByNameBecomesThePrayerTimeLocation() {
        usePlaces()
        // The device location is Jakarta. Of the three places, only the Bandung one contains
        // "bandung", and the test waits for exactly one row.
        useLocation(app, -6.1702, 106.8314)
        val activity = search("bandung")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewChangeSalatTimeSetting)
        // Waits up to 10 seconds, because the search runs off the main thread.
        idleUntil(10000) { list.adapter!!.itemCount == 1 }
        // Idling lets the RecyclerView lay out the row, so findViewHolderForAdapterPosition finds
        // a holder for position 0.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the confirmation, so the settings are written before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // The coordinates are stored as strings with the same four decimals as in the places file.
        assertEquals("-6.9218", SalatTimeSetting.lastLatitude)
        assertEquals("107.6071", SalatTimeSetting.lastLongitude)
        assertEquals(BANDUNG, SalatTimeSetting.lastLocationName)
        // the refresh screen fetches the new place's times (its name stays)
        val refresh = Robolectric.buildActivity(RefreshSalatTimeDataActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // 365 stored entities means at least one entry for each day of a year; waits up to 20
        // seconds.
        idleUntil(20000) { BoxStoreHolder.store.boxFor(SalatTimeEntity::class.java).count() >= 365 }
        assertEquals(BANDUNG, SalatTimeSetting.lastLocationName)
        // Taking the screen through pause, stop and destroy ends its lifecycle before the next
        // test runs.
        refresh.pause().stop().destroy()
    }

    companion object {
        /**
         * Used both as the Bandung place's display_name in the file and as the expected stored
         * name.
         */
        const val BANDUNG = "Masjid Raya Bandung, Jalan Dalem Kaum, Bandung, Jawa Barat, Indonesia"

        /** The stand-in servers with three mosques: two in central Jakarta (within 2 km of Monas), one in Bandung. */
        fun usePlaces() {
            // useServers runs first, so the place file is set up on top of its setup.
            useServers()
            val places = File.createTempFile("places", ".json")
            places.writeText("""[
                {"name": "Masjid Istiqlal", "display_name": "Masjid Istiqlal, Jalan Taman Wijaya Kusuma, Jakarta Pusat, DKI Jakarta, Indonesia",
                 "lat": -6.1702, "lon": 106.8314, "address": {"road": "Jalan Taman Wijaya Kusuma", "city": "Jakarta Pusat", "country": "Indonesia"}},
                {"name": "Masjid Cut Meutia", "display_name": "Masjid Cut Meutia, Jalan Taman Cut Mutiah, Jakarta Pusat, DKI Jakarta, Indonesia",
                 "lat": -6.1866, "lon": 106.8335, "address": {"road": "Jalan Taman Cut Mutiah", "city": "Jakarta Pusat", "country": "Indonesia"}},
                {"name": "Masjid Raya Bandung", "display_name": "$BANDUNG",
                 "lat": -6.9218, "lon": 107.6071, "address": {"road": "Jalan Dalem Kaum", "city": "Bandung", "country": "Indonesia"}}]""")
            // The app reads the place file's path from this system property; it must be set before
            // the search runs.
            System.setProperty("mukmin.places", places.path)
        }
    }
}
