// Stand-in for Google Maps (play-services-maps) CustomCap: a polyline end drawn with an image.
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;

    public CustomCap(BitmapDescriptor bitmapDescriptor) {
        if (bitmapDescriptor == null) {
            throw new NullPointerException("bitmapDescriptor must not be null");
        }
        this.bitmapDescriptor = bitmapDescriptor;
    }
}
