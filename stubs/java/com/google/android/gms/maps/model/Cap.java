// Stand-in for Google Maps (play-services-maps) Cap: how a polyline end is drawn.
package com.google.android.gms.maps.model;

public class Cap {

    protected Cap() {
    }
}
