// Stand-in for the esafirm image picker (com.esafirm.android-image-picker) IpCons: the request
// code the picker is started with and the result extra that holds the picked images.
package com.esafirm.imagepicker.features;

public final class IpCons {
    public static final int RC_IMAGE_PICKER = 553;
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private IpCons() {
    }
}
