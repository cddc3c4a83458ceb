/*
 * Click handler for the storage step. When both external storage write and read are granted, it
 * opens OnBoarding4Activity and finishes this screen; otherwise it asks for both.
 */
package app.location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import id.selnenor.muslimapp.components.onboarding.OnBoarding3Activity;
import id.selnenor.muslimapp.components.onboarding.OnBoarding4Activity;

/**
 * On click for Storage Button.
 */
public final class StoragePermissionClick implements View.OnClickListener {
    public final OnBoarding3Activity activity;

    @Override
    public final void onClick(View view) {
        // Both checks must pass; a single granted permission still falls through to the request
        // branch.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(activity, OnBoarding4Activity.class));
            activity.finish();
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Request code 1 identifies this request in the activity's permission result callback.
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    public StoragePermissionClick(OnBoarding3Activity activity) {
        this.activity = activity;
    }
}
