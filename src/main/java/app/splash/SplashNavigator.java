/*
 * Decides where the app goes after the splash screen and runs as a Runnable. It checks the
 * ObjectBox store for saved prayer time entities, then starts either the refresh screen, which
 * moves on to the main screen afterwards, or the main screen directly.
 */
package app.splash;

import android.content.Intent;

import app.quran.store.BoxStoreHolder;

import id.selnenor.muslimapp.SplashActivity;
import id.selnenor.muslimapp.components.home.activity.MainActivity;
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity;
import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity;

import io.objectbox.BoxStore;

public final class SplashNavigator implements Runnable {

    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BoxStore boxStore = BoxStoreHolder.INSTANCE.getStore();
        if (boxStore.boxFor(SalatTimeEntity.class).isEmpty()) {
            // No prayer times stored yet: load them first, then continue to the main screen
            activity.startActivity(RefreshSalatTimeDataActivity.Launcher.createIntent(activity, MainActivity.class, true, true));
        } else {
            // Saved data exists, so the refresh is skipped and the main screen opens straight
            // away.
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // The splash screen finishes in both branches, so pressing back on the next screen does
        // not return to it.
        activity.finish();
    }
}
