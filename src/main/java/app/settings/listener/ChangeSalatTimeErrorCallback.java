/*
 * RxJava error consumer for the salat-time location screen's request, which is tagged as geocoding
 * in the log. It stops the pull-to-refresh spinner and re-enables the screen's button, matching
 * the reset the success callback does, so the screen is usable again after either outcome. It then
 * logs the throwable to logcat and to Crashlytics, and shows a long connection-error toast.
 */
package app.settings.listener;

import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity;
import id.mukmin.muslimapp.R;

public final class ChangeSalatTimeErrorCallback implements io.reactivex.functions.Consumer {
    public final id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity;
    
    @java.lang.Override()
    public final void accept(java.lang.Object t) {
        ChangeSalatTimeLocationSettingActivity activity = this.activity;
        // The consumer is raw-typed, so the item arrives as Object and must be a Throwable, or
        // this cast throws ClassCastException.
        java.lang.Throwable e = (java.lang.Throwable) t;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshChangeSalatTimeSetting)).setRefreshing(false);
        ((MaterialButton) activity.findViewById(R.id.buttonMasukDaftarAccount)).setEnabled(true);
        Log.e("GET GEOCODING", e.getMessage(), e);
        com.google.firebase.crashlytics.FirebaseCrashlytics errorLogger = activity.errorLogger;
        String message = e.getMessage();
        // A throwable without a message is logged as an empty string instead of null.
        errorLogger.log(message == null ? "" : message);
        Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
    }
    
    public ChangeSalatTimeErrorCallback(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
