/*
 * Bottom navigation reselection handler: tapping the item that is already selected clears the
 * navigator's stack, using the navigator's default transaction options.
 */
package app.home.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class OpenDrawerListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public final MainActivity activity;

    public OpenDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    // Reselecting the shown tab returns it to its root
    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        activity.getNavigator().clearStack(activity.getNavigator().getDefaultTransactionOptions());
    }
}
