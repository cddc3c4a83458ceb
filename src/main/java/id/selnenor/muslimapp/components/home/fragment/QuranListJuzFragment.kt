/*
 * Shows the Quran's juz divisions as a clickable list and opens a juz's verses when one is tapped.
 * When the view is created, juz records are parsed from the bundled quran_data.xml asset and each
 * one becomes a QuranJuzItem with a localized name and a range note. The RecyclerView shows these
 * items through QuranJuzAdapter. A tap shows a progress indicator and starts the verse activity,
 * and onResume hides that indicator again when the user returns.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.QuranXmlParser
import app.quran.adapter.QuranJuzAdapter
import app.quran.adapter.QuranJuzItem
import app.util.AppUtils.ViewUtils
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Juz
import id.mukmin.muslimapp.R
import java.io.IOException

class QuranListJuzFragment : Fragment() {

    /**
     * Assigned only in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var quranListJuzAdapter: QuranJuzAdapter
    /**
     * The same list instance is handed to the adapter, so the adapter shows whatever this list
     * holds.
     */
    private val listQuranJuzItem = arrayListOf<QuranJuzItem>()
    private fun getJuzName(juz: Juz): String {
        // Any language setting other than the two listed gives an empty name.
        return when (QuranSetting.quranLanguage){
            "Bahasa Indonesia" -> juz.idName.toString()
            "English" -> juz.enName.toString()
            else -> ""
        }
    }
    var listJuz : List<Juz>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quran_sura_tab, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the view exists here.
        ViewUtils.hide(requireView().findViewById(R.id.progress_quran_sura))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val inputStream = requireContext().assets.open("quran_data.xml")
            listJuz = QuranXmlParser.parseJuz(inputStream)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // onViewCreated can run again when the view is recreated, and clearing first keeps juz
        // entries from being added twice.
        listQuranJuzItem.clear()
        listJuz!!.forEach { juz->
            val juzID = juz.index.toString()
            val juzName = getJuzName(juz)
            // For a juz from sura A 1:1 to sura B 2:141, this builds "A 1:1 - B 2:141".
            val juzNote = "${juz.suraStartName} ${juz.suraStartNumber}:${juz.ayaStartNumber} - ${juz.suraEndName} ${juz.suraEndNumber}:${juz.ayaEndNumber}"
            // Each start and end value must be present and numeric, or this throws.
            val juzSuraStart = juz.suraStartNumber!!.toInt()
            val juzSuraEnd = juz.suraEndNumber!!.toInt()
            val juzAyaStart = juz.ayaStartNumber!!.toInt()
            val juzAyaEnd = juz.ayaEndNumber!!.toInt()

            listQuranJuzItem.add(QuranJuzItem(juzID, juzName, juzNote, juzSuraStart, juzSuraEnd, juzAyaStart, juzAyaEnd))
        }

        quranListJuzAdapter = QuranJuzAdapter(listQuranJuzItem) {item, _ ->
            ViewUtils.show(requireView().findViewById(R.id.progress_quran_sura))

            val INTENT_JUZ_BOOLEAN = "INTENT_FROM_JUZ_BOOLEAN"
            val INTENT_JUZID_INT = "INTENT_JUZID_INT"
            val endIntent = Intent(requireContext(), ListVerseAlquranActivity::class.java).apply {
                putExtra(INTENT_JUZ_BOOLEAN, true)
                // item.id holds juz.index as text, so it is converted back to an Int for the
                // activity.
                putExtra(INTENT_JUZID_INT, item.id.toInt())
            }
            startActivity(endIntent)
        }

        val recyclerViewQuran = requireView().findViewById<RecyclerView>(R.id.recyclerViewListQuranTab)
        recyclerViewQuran?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = quranListJuzAdapter
        }
    }
}
