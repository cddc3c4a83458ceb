// The views of layout activity_daily_dua_detail, as kotlin-android-extensions named them.
package kotlinx.android.synthetic.main.activity_daily_dua_detail

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.ads.AdView
import id.mukmin.muslimapp.R

/**
 * Untyped, so each read returns findViewById's platform-typed result unchecked, null whenever the
 * current content view lacks that id; nothing is cached between reads.
 */
val Activity.duaDetailIvBack get() = findViewById<AppCompatImageView>(R.id.duaDetailIvBack)
val Activity.duaDetailIvBookmark get() = findViewById<AppCompatImageView>(R.id.duaDetailIvBookmark)
val Activity.duaDetailAdView get() = findViewById<AdView>(R.id.duaDetailAdView)
