package app.home.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class MainNavigationListener implements BottomNavigationView.c_2 {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }
}
