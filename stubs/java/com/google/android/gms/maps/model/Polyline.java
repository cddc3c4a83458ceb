// Stand-in for Google Maps (play-services-maps) Polyline: a line recorded on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final Consumer<Polyline> onRemove;
    private List<LatLng> points;

    /** Made by GoogleMap.addPolyline; onRemove takes the line off the map's records. */
    public Polyline(PolylineOptions options, Consumer<Polyline> onRemove) {
        this.points = new ArrayList<>(options.getPoints());
        this.onRemove = onRemove;
    }

    /** A copy of the points, as in the real library: change it and hand it to setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        if (points == null) {
            throw new NullPointerException("points must not be null");
        }
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        onRemove.accept(this);
    }
}
