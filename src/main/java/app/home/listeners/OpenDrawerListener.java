package app.home.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class OpenDrawerListener implements BottomNavigationView.b_2 {
    public final MainActivity activity;

    public OpenDrawerListener(MainActivity activity) {
        this.activity = activity;
    }
}
