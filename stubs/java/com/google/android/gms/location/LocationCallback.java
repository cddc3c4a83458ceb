// Stand-in for fused location (play-services-location) LocationCallback: receives location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
