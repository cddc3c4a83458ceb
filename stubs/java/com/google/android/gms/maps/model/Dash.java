// Stand-in for Google Maps (play-services-maps) Dash: a drawn stretch of a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        this.length = Math.max(length, 0f);
    }

    @Override
    public String toString() {
        return "[Dash: length=" + length + "]";
    }
}
