/*
 * Rewrites one text column of rows already stored, aya by aya, from parsed sura XML. The column is
 * chosen by type and, for translations, also by language. Each aya makes its own quranDao update
 * call instead of joining a batch.
 */
package app.viewmodel

import android.util.Log
import app.quran.data.JuzItem
import id.selnenor.muslimapp.model.xml.Aya
import id.selnenor.muslimapp.model.xml.Sura

@Suppress("unused")
internal class UpdateAyatContinuation(
    val suras: List<Sura>,
    private val viewModel: QuranViewModel, private val type: String

    , val language: String
) {
    operator fun invoke() {
        for (sura in suras ) {
            val ayatList: List<Aya> = sura.listAya
            for (aya in ayatList) {
                when (type) {
                    "ARABIC" -> {
                        viewModel.repository.quranDao.updateArabics(aya.id, aya.text.toString())
                        Log.d("status", "room update arabic en")
                        // ARABIC also saves a JuzItem for each aya, keyed by the aya id, so the
                        // juz link is written together with the Arabic text.
                        viewModel.repository.quranDao.saveSura(JuzItem(aya.juzId, aya.id.toString()))
                    }
                    "TRANSLITERATION" -> {
                        viewModel.repository.quranDao.updateTransliterations(aya.id, aya.text.toString())
                        Log.d("status", "room update transliteration")
                    }
                    "TRANSLATION" -> {
                        // Any other language leaves the translation columns untouched; an
                        // unrecognised type likewise updates nothing.
                        if (language == "Bahasa Indonesia") {
                            viewModel.repository.quranDao.updateTranslationIds(aya.id, aya.text.toString())
                            Log.d("status", "room update translation id")
                        } else if (language == "English") {
                            viewModel.repository.quranDao.updateTranslationEns(aya.id, aya.text.toString())
                            Log.d("status", "room update translation en")
                        }
                    }
                }
            }
        }
    }
}
