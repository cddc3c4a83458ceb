// The views of layout activity_daily_dua, as kotlin-android-extensions named them.
package kotlinx.android.synthetic.main.activity_daily_dua

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R

/**
 * No type is declared, so each property keeps findViewById's platform type: a missing view reads
 * as null with no check here, and callers may use either . or ?. on the result.
 */
val Activity.toolbar get() = findViewById<MaterialToolbar>(R.id.toolbar)
val Activity.toolbarTitle get() = findViewById<AppCompatTextView>(R.id.toolbarTitle)
val Activity.recyclerViewListPrineLor get() = findViewById<RecyclerView>(R.id.recyclerViewListPrineLor)
val Activity.swipeRefreshPrineLor get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLor)
