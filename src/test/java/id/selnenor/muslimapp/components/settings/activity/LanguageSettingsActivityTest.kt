package id.selnenor.muslimapp.components.settings.activity

import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.ixdera.IxdeRaView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import org.junit.After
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

    @After
    fun clearSettings() = LanguageSetting.clear()

    @Test
    fun chosenLanguageIsStoredTheAppRestartsAndContentComesInIt() {
        LanguageSetting.clear()
        FirebaseFirestore.getInstance().collection("doa-harian").document("language-test")
            .set(mapOf("title" to mapOf("in_ID" to "Doa pagi hari", "en" to "Morning supplication")), SetOptions.merge())

        val settings = Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
        val languageRow = settings.findViewById<LinearLayoutCompat>(R.id.linearLayoutRootLanguageSetting).getChildAt(0) as IxdeRaView
        assertEquals("Bahasa Indonesia", languageRow.textViewSubtitleIxdeRaItem.text)
        languageRow.performClick()
        val (list, _) = startedBy(settings, SettingListActivity::class.java)
        list.findViewById<RecyclerView>(R.id.recyclerViewSettingList).row(R.id.textViewTitleSettingItem, "English").performClick()
        confirm()

        assertEquals("English", LanguageSetting.applicationLanguage)
        assertEquals(MainActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        assertTrue(list.isFinishing)

        val duas = Robolectric.buildActivity(PrineLorActivity::class.java).setup().get()
        val duaList = duas.findViewById<RecyclerView>(R.id.recyclerViewListPrineLor)
        idleUntil { duaList.children.any { it.findViewById<TextView>(R.id.textViewPrineLorTitle).text == "Morning supplication" } }
    }
}
