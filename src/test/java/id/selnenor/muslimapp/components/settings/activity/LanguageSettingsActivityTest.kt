/*
 * Checks the full language switch. A language is picked on the language screen, the app restarts
 * into MainActivity in that language, and the supplications list shows Firestore content in it;
 * switching back to Indonesian is checked too. pick walks the same steps as a user: click the
 * language row, choose a row in SettingListActivity, confirm, then build MainActivity from the
 * restart intent that screen started. texts gathers the bottom bar's tab titles and the Home tab's
 * verse-of-the-day title for comparison.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.PrayerTimeSchedulerTest.Companion.storeDays
import app.ixdera.IxdeRaView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsActivityTest {
    @get:Rule
    val appRule = AppRule()

    @Test
    fun chosenLanguageIsStoredTheAppRestartsInItAndContentComesInIt() {
        // Clearing the setting makes the test start from the default language, which pick expects
        // to be Indonesian on the first call.
        LanguageSetting.clear()
        storeDays()
        // The title map is keyed by language code, so the supplications screen can show the entry
        // for the app language. merge keeps any other fields of the document.
        FirebaseFirestore.getInstance().collection("doa-harian").document("language-test")
            .set(mapOf("title" to mapOf("in_ID" to "Doa pagi hari", "en" to "Morning supplication")), SetOptions.merge())

        // Picking "English" first works only because the setting was cleared above: pick asserts
        // that the current language is the other one.
        val main = pick("English")
        assertEquals("English", LanguageSetting.applicationLanguage)
        assertEquals(listOf("Home", "Quran", "Prayer", "Qibla", "Favorites", "Verse of the day"), texts(main))

        val duas = Robolectric.buildActivity(PrineLorActivity::class.java).setup().get()
        val duaList = duas.findViewById<RecyclerView>(R.id.recyclerViewListPrineLor)
        // children holds only rows that have been laid out, so the test waits until one of them
        // shows the English title.
        idleUntil { duaList.children.any { it.findViewById<TextView>(R.id.textViewPrineLorTitle).text == "Morning supplication" } }

        // Switching back checks that the restart also works in the other direction.
        assertEquals(listOf("Beranda", "Al-Qur'an", "Sholat", "Kiblat", "Favorit", "Ayat hari ini"), texts(pick("Bahasa Indonesia")))
    }

    /** Picks [language] on the language screen as a user does; returns the main screen the app restarts with. */
    private fun pick(language: String): MainActivity {
        val settings = Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
        // The first child of the root layout is taken as the language row.
        val languageRow = settings.findViewById<LinearLayoutCompat>(R.id.linearLayoutRootLanguageSetting).getChildAt(0) as IxdeRaView
        // The row's subtitle shows the current language, which must be the opposite of the one
        // being picked. Calls therefore have to alternate between the two languages.
        assertEquals(if (language == "English") "Bahasa Indonesia" else "English", languageRow.textViewSubtitleIxdeRaItem.text)
        languageRow.performClick()
        val (list, _) = startedBy(settings, SettingListActivity::class.java)
        list.findViewById<RecyclerView>(R.id.recyclerViewSettingList).row(R.id.textViewTitleSettingItem, language).performClick()
        confirm()
        // Confirming closes the list screen and starts MainActivity to restart the app in the new
        // language.
        assertTrue(list.isFinishing)
        val restart = shadowOf(list).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Building MainActivity from the started intent carries over whatever extras the restart
        // passes.
        return Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
    }

    /** The bottom bar's tab titles and the Home tab's verse-of-the-day title. */
    private fun texts(main: MainActivity): List<String> {
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationViewMain)
        // Reads every menu item of the bottom bar in order, then appends the verse title from the
        // Home fragment's view.
        return (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() } +
            main.navigator.currentFrag!!.requireView().findViewById<TextView>(R.id.homeTvVerseTitle).text.toString()
    }
}
