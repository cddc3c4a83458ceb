/*
 * Supplies the settings list with one row per entry in AppConstants.LANGUAGE_MAP and marks the row
 * matching the saved application language as selected. It also reacts to taps on those rows.
 * Choosing a different language opens a confirmation dialog. Yes passes the item to
 * ApplyLanguageClickListener, and no goes to DismissDialogListener.
 */
package app.settings.language

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.download.AppConstants
import app.settings.adapter.SettingItem
import com.mikepenz.fastadapter.IAdapter
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

class LanguageListProvider(val context: Context) : SettingListActivity.SettingListInterface {

  override fun getDataList(): MutableList<SettingItem> =
      mutableListOf<SettingItem>().also {
        // Only the map's keys are used, both as row titles and for comparison with the stored
        // language.
        for ((key, value) in AppConstants.LANGUAGE_MAP.entries) {
          it.add(
              SettingItem(
                  context = context,
                  title = key
              ).also {
                it.isSelected = LanguageSetting.applicationLanguage == key
              }
          )
        }
      }

  override fun onItemClick(
      view: View?,
      adapter: IAdapter<SettingItem>,
      item: SettingItem,
      position: Int
  ): Boolean {
    // Tapping the language that is already active shows no dialog, but the tap is still consumed.
    if (LanguageSetting.applicationLanguage != item.title) {
      AlertDialog.Builder(context).apply {
        setTitle(R.string.ganti_bahasa)
        // Builds a message such as the change-language text, a space, the language title, a comma,
        // then the confirmation question.
        val sb = StringBuilder()
        sb.append(context.getString(R.string.ganti_bahasa_ke))
        sb.append(" ")
        sb.append(item.title)
        sb.append(", ")
        sb.append(context.getString(R.string.apakah_anda_yakin_question))
        setMessage(sb.toString())
        setPositiveButton(R.string.yes, ApplyLanguageClickListener(item, this@LanguageListProvider))
        setNegativeButton(R.string.no, DismissDialogListener.INSTANCE)
        show()
      }
    }
    return true // consume event
  }

  override fun pauseListening() {

  }

}
