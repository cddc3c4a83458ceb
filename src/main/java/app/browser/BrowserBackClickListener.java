/*
 * Click handler for the in-app browser's back control. It routes the tap through the activity's
 * own onBackPressed, so any back handling the activity defines also applies here.
 */
package app.browser;

import android.view.View;

import id.selnenor.muslimapp.components.browser.activity.InAppBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserBackClickListener implements View.OnClickListener {
    public final InAppBrowserActivity activity;

    public BrowserBackClickListener(InAppBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InAppBrowserActivity this_ = this.activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.onBackPressed();
    }
}
