/*
 * Turns parsed sura XML into database rows for one text kind, chosen by type, and saves them one
 * sura at a time through the view model's quranDao. For each sura it builds a new batch of
 * VerseItem rows and puts the aya text in the column that matches type. For ARABIC it also builds
 * JuzItem rows that link each aya to its juz. The batches are copies made with toList, so clearing
 * the working lists for the next sura does not change what was already passed on.
 */
package app.viewmodel

import android.util.Log
import app.quran.data.JuzItem
import app.quran.data.VerseItem
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Aya
import id.selnenor.muslimapp.model.xml.Sura

@Suppress("unused")
internal class InsertAyatContinuation(
    val suras: List<Sura>,
    private val viewModel: QuranViewModel, private val type: String
) {
    operator fun invoke() {
        val listVerse: MutableList<VerseItem> = mutableListOf()
        val listJuz: MutableList<JuzItem> = mutableListOf()
        for (sura in suras ) {
            listVerse.clear()
            listJuz.clear()
            val ayatList: List<Aya> = sura.listAya
            // Read once per sura; a TRANSLATION run with a language other than the two matched
            // below stores empty text in both translation fields.
            val currentLanguage = QuranSetting.quranLanguage
            for (aya in ayatList) {
                // An unrecognised type adds nothing, so saveAyas is then called with an empty list
                // for every sura.
                when (type) {
                    "ARABIC" -> {
                        listVerse.add(
                            VerseItem(
                                aya.id.toString(), aya.text.toString(), "", "", "",
                                aya.number, aya.suraId
                            )
                        )
                        listJuz.add(JuzItem(aya.juzId, aya.id.toString()))
                        Log.d("status", "room insert arabic " + aya.suraId + " :" + aya.number)


                    }
                    "TRANSLITERATION" -> {
                        listVerse.add(
                            VerseItem(
                                aya.id.toString(), "", aya.text.toString(), "", "",
                                aya.number, aya.suraId
                            )
                        )
                        Log.d(
                            "status"
                            , "room insert transliteration " + aya.suraId + " :" + aya.number
                        )


                    }
                    "TRANSLATION" -> {
                        val trans_id =
                            if (currentLanguage == "Bahasa Indonesia") aya.text.toString() else ""
                        val trans_en =
                            if (currentLanguage == "English") aya.text.toString() else ""
                        listVerse.add(
                            VerseItem(
                                aya.id.toString(), "", "", trans_id, trans_en,
                                aya.number, aya.suraId
                            )
                        )
                        Log.d("status", "room insert translation " + aya.suraId + " :" + aya.number)

                    }
                }
            }
            viewModel.repository.quranDao.saveAyas(listVerse.toList())
            // Only the ARABIC branch fills listJuz, so juz rows are saved only in that mode.
            if (listJuz.size > 0) {
                viewModel.repository.quranDao.saveSuras(listJuz.toList())
            }
        }
    }

}
