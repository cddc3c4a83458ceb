// Stand-in for the esafirm image picker (com.esafirm.android-image-picker) ImagePicker: starts the
// picker screen for a result with request code 553 (IpCons.RC_IMAGE_PICKER).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /** One image is picked; this picker only offers single selection, so nothing else changes. */
    public ImagePicker single() {
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), IpCons.RC_IMAGE_PICKER);
    }
}
