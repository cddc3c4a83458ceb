// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_setting_list.xml
// (used by SettingListActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_setting_list

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R

val Activity.toolbar: MaterialToolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: AppCompatTextView get() = findViewById(R.id.toolbarTitle)
val Activity.toolbarSubTitle: AppCompatTextView get() = findViewById(R.id.toolbarSubTitle)
val Activity.recyclerViewSettingList: RecyclerView get() = findViewById(R.id.recyclerViewSettingList)
/**
 * The only nullable one: the ad view may be absent from the layout, so callers must use ?. on it.
 */
val Activity.settingsListAdView: AdView? get() = findViewById(R.id.settingsListAdView)
