/*
 * Opens SettingListActivity with the Dhuhr notification-mode list and checks its five mode titles,
 * that no row is checked at first, and that picking the second row stores SILENT_NOTIFICATION_MODE
 * for Dhuhr. It also checks that notificationModeObject resolves that stored mode back to the
 * silent mode, and that only the second row is then shown as checked. rows() measures and lays out
 * the list again before fetching each view holder, so that holders exist for every position,
 * including after a click changes the check marks.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.app.Application
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.notificationModeObject
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AppRule

/** SettingListActivity with the per-prayer notification-mode list (SalatNotificationItems). */
@RunWith(RobolectricTestRunner::class)
class SalatNotificationModeListTest {

    @get:Rule
    val appRule = AppRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aModePickedInTheListIsTheOneThePrayerScreensShow() {
        // The intent names the prayer by its string resource and passes the currently stored Dhuhr
        // mode as the previous value.
        val intent = SettingListActivity.createIntent(app, SettingType.SINGLE_SALAT_TIME_NOTIFICATION_MODE, app.getString(R.string.dzuhur),
            stringKeyInt = R.string.dzuhur, previousValue = SalatTimeSetting.dhuhrNotificationMode)
        val activity = Robolectric.buildActivity(SettingListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewSettingList)
        fun rows() = (0 until list.adapter!!.itemCount).map {
            // The list is measured at its current size and laid out again, so
            // findViewHolderForAdapterPosition does not return null for a row after an update.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.findViewHolderForAdapterPosition(it)!!.itemView
        }
        fun checked() = rows().map { it.findViewById<View>(R.id.imageViewCheckedSettingItem).visibility == View.VISIBLE }

        val titles = rows().map { it.findViewById<AppCompatTextView>(R.id.textViewTitleSettingItem).text.toString() }
        assertEquals(listOf(R.string.none, R.string.silent, R.string.alarm_bip, R.string.alarm_blurp, R.string.alarm_swoosh).map { app.getString(it) }, titles)
        assertEquals(listOf(false, false, false, false, false), checked())

        // Index 1 is the silent row, second in the title order asserted above.
        rows()[1].performClick()
        assertEquals("SILENT_NOTIFICATION_MODE", SalatTimeSetting.dhuhrNotificationMode)
        // Dhuhr's string resource resolves to the silent mode, whose title resource is
        // R.string.silent.
        assertEquals(R.string.silent, R.string.dzuhur.notificationModeObject().stringResId)
        assertEquals(listOf(false, true, false, false, false), checked())
    }
}
