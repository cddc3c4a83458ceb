/*
 * Supplies and handles the rows of a settings list for Quran options, chosen by the SettingType
 * given at construction: text, language, translation, transliteration or recitation source.
 * getDataList builds one row per key of the matching AppConstants map and marks the row whose key
 * equals the value stored in QuranSetting. onItemClick asks for confirmation in a yes/no dialog,
 * except for recitation source, which is saved at once. As a DownloadListener it shows or hides
 * the pbSetting progress bar, stores a finished download's title as the new setting, rebuilds the
 * list and reports the title to the activity. Every callback casts context to SettingListActivity,
 * so the object must be built with that activity.
 */
package app.settings.language

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.download.AppConstants
import app.download.DismissDialogOnClickListener
import app.download.DownloadListener
import app.settings.adapter.SettingItem
import com.mikepenz.fastadapter.IAdapter
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.mukmin.muslimapp.R

/**
 * type is fixed for the object's life and picks the branch in every method except downloadSuccess,
 * which receives its own type argument.
 */
class QuranSettingItems(val context: Context, @JvmField val type: SettingType) : SettingListActivity.SettingListInterface, DownloadListener {

    /**
     * Rows follow the iteration order of the chosen map's entries, and only the keys are read, as
     * titles. A type not listed here yields an empty list.
     */
    override fun getDataList(): List<SettingItem> {
        val items = ArrayList<SettingItem>()

        when (type) {
            SettingType.QURAN_TEXT -> {
                val textList = AppConstants.QURAN_SIMPLE_FILES
                for (entry in textList.entries) {
                    val item = SettingItem(context, entry.key, type)
                    // Selection is by exact string equality with the stored setting, so at most
                    // one row is marked, and none if the stored value matches no key.
                    item.isSelected = QuranSetting.getQuranText() == entry.key
                    items.add(item)
                }
            }
            SettingType.QURAN_LANGUAGE -> {
                val languageList = AppConstants.LANGUAGE_MAP
                for (entry in languageList.entries) {
                    // Unlike the text, translation and transliteration rows, language and
                    // recitation rows are built without the type argument.
                    val item = SettingItem(context, entry.key)
                    item.isSelected = QuranSetting.getQuranLanguage() == entry.key
                    items.add(item)
                }
            }
            SettingType.QURAN_TRANSLATION -> {
                // obtain translation source depend on QuranLanguage
                val language = QuranSetting.getQuranLanguage()
                // The stored language picks the source: "Bahasa Indonesia" lists TAFSIR_FILES
                // against the Indonesian selection, and "English" lists TRANSLATION_FILES against
                // the English one. Any other language adds no rows and leaves translation
                // unchanged.
                when(language) {
                    "Bahasa Indonesia" -> {
                        // The current selection goes into the shared field, which onItemClick also
                        // overwrites before its own comparison.
                        translation = QuranSetting.getQuranTranslationId()
                        val translationList = AppConstants.TAFSIR_FILES
                        for (entry in translationList.entries) {
                            val item = SettingItem(context, entry.key, type)
                            item.isSelected = translation == entry.key
                            items.add(item)
                        }
                    }
                    "English" -> {
                        translation = QuranSetting.getQuranTranslationEn()
                        val translationList = AppConstants.TRANSLATION_FILES
                        for (entry in translationList.entries) {
                            val item = SettingItem(context, entry.key, type)
                            item.isSelected = translation == entry.key
                            items.add(item)
                        }
                    }
                }
            }
            SettingType.QURAN_TRANSLITERATION -> {
                val translitList = AppConstants.LITEQURAN_FILES
                for (entry in translitList.entries) {
                    val item = SettingItem(context, entry.key, type)
                    item.isSelected = QuranSetting.getQuranTransliteration() == entry.key
                    items.add(item)
                }
            }
            SettingType.QURAN_RECITATION_SOURCE -> {
                val audioList = AppConstants.RECITER_FILES
                for (entry in audioList.entries) {
                    val item = SettingItem(context, entry.key)
                    item.isSelected = QuranSetting.getQuranRecitationSource() == entry.key
                    items.add(item)
                }
            }
            else -> {}
        }
        return items
    }

    /**
     * Always returns true. For text, language, translation and transliteration, tapping the row
     * already in use does nothing. Otherwise a yes/no dialog opens, and the change is left to the
     * positive-button listener, which receives the row and this object.
     */
    override fun onItemClick(view: View?, adapter: IAdapter<SettingItem>, item: SettingItem, position: Int): Boolean {
        when (type) {
            SettingType.QURAN_TEXT -> {
                if(QuranSetting.getQuranText() != item.title) {
                    // Built as "<prefix> <title>, <question>". For a row titled "abc" it reads the
                    // ganti_quran_teks_ke string, a space, "abc, " and then the question string.
                    val message = "${context.getString(R.string.ganti_quran_teks_ke)} ${item.title}, ${context.getString(R.string.apakah_anda_yakin_question)}"
                    AlertDialog.Builder(context)
                        .setTitle(R.string.ganti_quran_teks)
                        .setMessage(message)
                        .setPositiveButton(R.string.yes, QuranTextSelectionClickListener(item, this))
                        .setNegativeButton(R.string.no, DismissDialogListenerD.INSTANCE)
                        .show()
                }
                return true
            }
            SettingType.QURAN_LANGUAGE -> {
                if(QuranSetting.getQuranLanguage() != item.title) {
                    val message = "${context.getString(R.string.ganti_bahasa_ke)} ${item.title}, ${context.getString(R.string.apakah_anda_yakin_question)}"
                    AlertDialog.Builder(context)
                        .setTitle(R.string.ganti_bahasa)
                        .setMessage(message)
                        .setPositiveButton(R.string.yes, QuranLanguageSelectionClickListener(item, this))
                        .setNegativeButton(R.string.no, DismissDialogListenerB.INSTANCE)
                        .show()
                }
                return true
            }
            SettingType.QURAN_TRANSLATION -> {
                // The field is read again here because getDataList may have run under another
                // language. For a language other than the two handled, the last value written
                // stays and is the one compared.
                val language = QuranSetting.getQuranLanguage()
                when(language) {
                    "Bahasa Indonesia" -> {
                        translation = QuranSetting.getQuranTranslationId()
                    }
                    "English" -> {
                        translation = QuranSetting.getQuranTranslationEn()
                    }
                }
                // Returning early skips the dialog when the tapped translation is already the one
                // in use.
                if (translation == item.title) return true

                val title = context.getString(R.string.ganti_terjemahan)
                val message = "${context.getString(R.string.ganti_terjemahan_ke)} ${item.title}, ${context.getString(R.string.apakah_anda_yakin_question)}"

                AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.yes, QuranTranslationSelectionClickListener(item, this))
                    .setNegativeButton(R.string.no, DismissDialogListenerE.INSTANCE)
                    .show()
                return true
            }
            SettingType.QURAN_TRANSLITERATION -> {
                if(QuranSetting.getQuranTransliteration() != item.title) {
                    val title = context.getString(R.string.ganti_transliterasi)
                    val message = "${context.getString(R.string.ganti_transliterasi_ke)} ${item.title}, ${context.getString(R.string.apakah_anda_yakin_question)}"
                    AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.yes, QuranTransliterationSelectionClickListener(item, this))
                        .setNegativeButton(R.string.no, DismissDialogListenerF.INSTANCE)
                        .show()
                }
                return true
            }
            SettingType.QURAN_RECITATION_SOURCE -> {
                // Recitation source is saved at once, without confirmation. The list is then
                // rebuilt so the mark moves, and the activity receives the newly stored value.
                QuranSetting.setQuranRecitationSource(item.title)
                (context as SettingListActivity).setItems(getDataList())
                context.returnResult(QuranSetting.getQuranRecitationSource())
                return true
            }
            else -> {}
        }
        return true
    }

    /**
     * Shared by getDataList and onItemClick, it holds the stored translation for the language read
     * at the time of the last write.
     */
    var translation: String = ""

    // Asks whether to download the named file for the current setting type
    fun showDownloadDialog(context: Context, name: String) {
        // For QURAN_LANGUAGE, QURAN_RECITATION_SOURCE and any other type, title and message stay
        // empty, so the dialog shows only the name part.
        var title = ""
        var message = ""
        when(type) {
            SettingType.QURAN_LANGUAGE -> {}
            SettingType.QURAN_TEXT -> {
                title = context.getString(R.string.download_quran_teks)
                message = context.getString(R.string.download_quran_teks_detail)
            }
            SettingType.QURAN_TRANSLATION -> {
                title = context.getString(R.string.download_quran_translation)
                message = context.getString(R.string.download_quran_translation_detail)
            }
            SettingType.QURAN_TRANSLITERATION -> {
                title = context.getString(R.string.download_quran_transliteration)
                message = context.getString(R.string.download_quran_transliteration_detail)
            }
            SettingType.QURAN_RECITATION_SOURCE -> {}
            else -> {}
        }

        // Appends the file name as a question: a message M with name "abc" becomes "M abc? ".
        message += " $name? "
        // Yes passes the name and this object, which is the DownloadListener, to
        // ShowDialogClickListener, so the download callbacks below can return here.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.yes, ShowDialogClickListener(name, this))
            .setNegativeButton(R.string.no, DismissDialogListenerC.INSTANCE)
            .show()
    }

    override fun pauseListening() {
    }

    /**
     * The progress bar is hidden first. A failure notice follows that can't be cancelled and has
     * only an OK button, and the message argument is not shown.
     */
    override fun downloadFailed(message: String?) {
        (context as SettingListActivity).findViewById<ProgressBar>(R.id.pbSetting).visibility = View.GONE
        // A dialog can't attach its window to a destroyed activity, so the notice is skipped then.
        // The progress bar is still hidden, since that step runs before this check.
        if (!(context as Activity).isDestroyed) {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.status_download))
                .setMessage(context.getString(R.string.download_gagal))
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
    }

    /**
     * The progress value is ignored. Each call only makes sure the bar is visible.
     */
    override fun downloadProgress(progress: Double) {
        (context as SettingListActivity).findViewById<ProgressBar>(R.id.pbSetting).visibility = View.VISIBLE
    }

    /**
     * The type parameter shadows the class field, so the setting written follows the type reported
     * with the download, not the type this list was built for.
     */
    override fun downloadSuccess(title: String, path: String, type: SettingType) {
        (context as SettingListActivity).findViewById<ProgressBar>(R.id.pbSetting).visibility = View.GONE
        when(type) {
            SettingType.QURAN_LANGUAGE -> {}
            SettingType.QURAN_TEXT -> {
                QuranSetting.setQuranText(title)
            }
            SettingType.QURAN_TRANSLATION -> {
                // A translation is stored under the current language. For any other language
                // nothing is saved, though the list is still rebuilt and the title returned.
                when(QuranSetting.getQuranLanguage()) {
                    "Bahasa Indonesia" -> {
                        QuranSetting.setQuranTranslationId(title)
                    }
                    "English" -> {
                        QuranSetting.setQuranTranslationEn(title)
                    }
                }
            }
            SettingType.QURAN_TRANSLITERATION -> {
                QuranSetting.setQuranTransliteration(title)
            }
            SettingType.QURAN_RECITATION_SOURCE -> {}
            else -> {}
        }
        (context as SettingListActivity).setItems(getDataList())
        context.returnResult(title)
        if (!(context as Activity).isDestroyed) {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.status_download))
                .setMessage(context.getString(R.string.download_berhasil))
                .setCancelable(false)
                .setPositiveButton("OK", DismissDialogOnClickListener.instance)
                .show()
        }
    }

    override fun downloadCanceled(title: String, path: String, type: SettingType) {
    }
}
