/*
 * Swipe-to-refresh handler for the in-app browser. It asks the WebView to reload the current page
 * and then clears the refresh spinner.
 */
package app.browser;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.selnenor.muslimapp.components.browser.activity.InAppBrowserActivity;
import id.mukmin.muslimapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final InAppBrowserActivity activity;

    public BrowserRefreshListener(InAppBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The spinner is cleared right after reload() is requested, not when the page finishes
        // loading, because WebView.reload() returns without waiting for the load.
        InAppBrowserActivity this_ = this.activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        ((WebView) this_.findViewById(R.id.webViewInAppBrowser)).reload();
        ((SwipeRefreshLayout) this_.findViewById(R.id.swipeRefreshLayoutWebview)).setRefreshing(false);
    }
}
