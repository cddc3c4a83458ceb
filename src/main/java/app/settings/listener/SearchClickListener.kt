/*
 * Runs a location search on the salat-time location screen when the attached view is clicked. It
 * reads the query field's text with leading and trailing whitespace trimmed.
 */
package app.settings.listener

import android.view.View
import android.widget.EditText
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity
import id.mukmin.muslimapp.R

class SearchClickListener(val activity: ChangeSalatTimeLocationSettingActivity) : View.OnClickListener {

  override fun onClick(p0: View?) {
    activity.findViewById<EditText>(R.id.editTextSearchQueryChangeSalatTimeSetting)
        .text
        .toString()
        .trim()
        .let {
          // An empty or blank field is still passed on, as an empty string.
          activity.searchLocation(it)
        }
  }
}
