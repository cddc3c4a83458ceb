/*
 * Click handler for the location step. If every entry in LocationPermissions.PERMISSIONS is
 * already granted, the activity goes on through checkLocationPermission; otherwise the system is
 * asked for them.
 */
package app.location;

import android.view.View;

import androidx.core.app.ActivityCompat;

import id.selnenor.muslimapp.components.onboarding.OnBoarding2Activity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests the location permissions, or continues when they are already granted.
 */
public final class OnBoardingPermissionClick implements View.OnClickListener {
    public final OnBoarding2Activity activity;

    @Override
    public final void onClick(View view) {
        String[] permissions = LocationPermissions.PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.checkLocationPermission();
        } else {
            // Request code 2 is passed back to the activity's permission result callback, which
            // tells this request apart by that code.
            ActivityCompat.requestPermissions(activity, permissions, 2);
        }
    }

    public OnBoardingPermissionClick(OnBoarding2Activity activity) {
        this.activity = activity;
    }
}
