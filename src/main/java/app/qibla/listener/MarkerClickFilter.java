/*
 * A stateless marker click listener whose single shared INSTANCE is set on the qibla map, so
 * tapping a marker does nothing.
 */
package app.qibla.listener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickFilter implements GoogleMap.OnMarkerClickListener {
    public static final MarkerClickFilter INSTANCE = new MarkerClickFilter();

    // Every marker click is reported as handled
    @Override
    public final boolean onMarkerClick(Marker marker) {
        return true;
    }
}
