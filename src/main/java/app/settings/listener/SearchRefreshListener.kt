/*
 * Repeats the location search on pull-to-refresh. It reads the same query field and trims it
 * exactly as the search button's listener does, so both routes send identical queries.
 */
package app.settings.listener

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity
import id.mukmin.muslimapp.R

class SearchRefreshListener(val activity: ChangeSalatTimeLocationSettingActivity) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    activity.findViewById<EditText>(R.id.editTextSearchQueryChangeSalatTimeSetting)
        .text
        .toString()
        .trim()
        .let {
          activity.searchLocation(it)
        }
  }
}
