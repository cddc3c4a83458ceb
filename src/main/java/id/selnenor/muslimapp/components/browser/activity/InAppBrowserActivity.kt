/*
 * Opens a web page inside the app and lets the user browse and navigate back within it. The page
 * comes from the URL extra that createIntent stores, or from the web_url string resource when the
 * extra is absent. Loading runs through two clients. The Chrome client keeps the toolbar title and
 * progress bar in step with each progress tick. The view client keeps every link inside the same
 * WebView. The back button walks the WebView's history before leaving the activity.
 */
package id.selnenor.muslimapp.components.browser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.fragment.BaseActivity
import app.browser.BrowserBackClickListener
import app.browser.BrowserRefreshListener
import app.util.ViewUtils
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.activity_in_app_browser.*

class InAppBrowserActivity: BaseActivity() {

    companion object {
        /**
         * Extra key shared by createIntent, which writes it, and onCreate, which reads it.
         */
        const val INTENT_URL_STRING = "INTENT_URL_STRING"

        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, InAppBrowserActivity::class.java)
            intent.putExtra(INTENT_URL_STRING, url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_in_app_browser)

        ViewUtils.setupToolbar(this, toolbar)

        /** TOOL-BAR */
        toolbarTitle.text = getString(R.string.app_name)
        toolbar.setNavigationOnClickListener(BrowserBackClickListener(this))

        /** WEB-VIEW SETUP */
        webViewInAppBrowser.settings.javaScriptEnabled = true
        webViewInAppBrowser.setSoundEffectsEnabled(true)
        webViewInAppBrowser.settings.domStorageEnabled = true
        webViewInAppBrowser.webViewClient = object : WebViewClient() {
            // Returning false tells the WebView to load the clicked link itself rather than
            // passing it to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {
                if (url != null &&
                    !url.contains(getString(R.string.web_url), true)) {
                    return false
                }
                return false
            }
        }

        webViewInAppBrowser.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)

                // Called on every progress tick, so the title follows the page title as it loads.
                // A null view leaves the title empty.
                toolbarTitle.text = view?.title

                // The bar stays visible below 100 and hides at 100. For example, 40 shows the bar
                // at 40, and 100 hides it.
                if (newProgress < 100)
                    progressbarLoadingPage.visibility = View.VISIBLE
                else
                    progressbarLoadingPage.visibility = View.GONE

                progressbarLoadingPage.progress = newProgress

            }
        }

        /** SWIPE-REFRESH LAYOUT SETUP */
        swipeRefreshLayoutWebview.setOnRefreshListener(BrowserRefreshListener(this))

        /** LOAD/REFRESH PAGE */
        if (intent.getStringExtra(INTENT_URL_STRING) != null) {
            // A URL given through createIntent takes precedence, and the web_url resource is used
            // only when the extra is missing.
            intent.getStringExtra(INTENT_URL_STRING)?.let { url ->
                webViewInAppBrowser.loadUrl(url)
            }
        } else {
            webViewInAppBrowser.loadUrl(getString(R.string.web_url))
        }
    }

    override fun onBackPressed() {
        // Back first steps through pages visited in the WebView, and only closes the activity once
        // there is no history left.
        if(webViewInAppBrowser.canGoBack()) {
            webViewInAppBrowser.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
