// Stand-in for Google Maps (play-services-maps) Gap: an empty stretch of a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = Math.max(length, 0f);
    }

    @Override
    public String toString() {
        return "[Gap: length=" + length + "]";
    }
}
