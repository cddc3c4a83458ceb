// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_in_app_browser.xml
// (used by InAppBrowserActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_in_app_browser

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R

/**
 * Non-null types: reading a property whose id is not in the current layout throws at the read.
 * Every read searches the view tree again, so cache the WebView in a local for repeated use.
 */
val Activity.toolbar: MaterialToolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: AppCompatTextView get() = findViewById(R.id.toolbarTitle)
val Activity.webViewInAppBrowser: WebView get() = findViewById(R.id.webViewInAppBrowser)
val Activity.progressbarLoadingPage: ProgressBar get() = findViewById(R.id.progressbarLoadingPage)
val Activity.swipeRefreshLayoutWebview: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayoutWebview)
