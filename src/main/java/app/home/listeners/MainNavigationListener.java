/*
 * Bottom navigation selection handler that finds the chosen item's position in the menu and asks
 * the activity's navigator to switch to that tab with its default transaction options.
 */
package app.home.listeners;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    // Switches to the tab at the selected item's place in the menu
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Menu menu = ((BottomNavigationView) activity.findViewById(id.mukmin.muslimapp.R.id.bottomNavigationViewMain)).getMenu();
        // Items are matched by id, so the tab index follows menu order: picking the third item
        // switches to tab 2, and an id that matches nothing switches nothing.
        for (int index = 0; index < menu.size(); index++) {
            if (menu.getItem(index).getItemId() == item.getItemId()) {
                activity.getNavigator().switchTab(index, activity.getNavigator().getDefaultTransactionOptions());
            }
        }
        // Returning true lets the bar show the item as selected.
        return true;
    }
}
