/*
 * Tests the in-app browser's WebView screen: which URL it loads with and without an intent, how
 * the chrome client's progress drives the progress bar, how swipe to refresh reloads the page, and
 * how the toolbar's back button walks the WebView history before finishing. Loading is checked
 * through the shadow WebView's last loaded URL. The refresh listener is reached by reflection
 * because SwipeRefreshLayout keeps it in a private field.
 */
package id.selnenor.muslimapp.components.browser.activity

import android.view.View
import android.widget.ImageButton
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppBrowserActivityTest {

    @get:Rule
    val appRule = AppRule()

    private fun InAppBrowserActivity.webView() = findViewById<WebView>(R.id.webViewInAppBrowser)

    @Test
    fun loadsTheUrlItIsGiven() {
        // The intent comes from tapping the terms link on the register tab, so the URL checked is
        // the one that link passes.
        val register = Robolectric.buildActivity(UserAuthActivity::class.java).setup().get()
        register.findViewById<ViewPager>(R.id.viewPagerUserAuth).currentItem = 1
        idleUntil { true }
        register.findViewById<View>(R.id.textViewAgreeTermsRegister).performClick()
        val intent = shadowOf(register).nextStartedActivity
        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
        saveScreenshot(activity, "in_app_browser")
        assertEquals("http://app.example", shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun loadsTheDefaultUrlWhenNoneIsGiven() {
        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java).setup().get()
        // With no intent given, the screen falls back to the web_url string resource.
        assertEquals(activity.getString(R.string.web_url), shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun progressRefreshAndBackThroughHistory() {
        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java).setup().get()
        val webView = activity.webView()
        val progress = activity.findViewById<ProgressBar>(R.id.progressbarLoadingPage)
        // A progress value below 100 shows the bar with that value, and 100 hides it as GONE.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(40, progress.progress)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutWebview)
        refresh.isRefreshing = true
        // onRefresh must reload the WebView exactly once and stop the refreshing indicator that
        // was turned on just before.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertFalse(refresh.isRefreshing)

        // The back button is the toolbar's first ImageButton child. With history it goes back and
        // the screen stays open; without history the same click finishes the activity.
        shadowOf(webView).setCanGoBack(true)
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        val back = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }
        back.performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
