// Stand-in for Google Maps (play-services-maps) Marker: a marker recorded on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final LatLng position;
    private final Consumer<Marker> onRemove;
    private BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker; onRemove takes the marker off the map's records. */
    public Marker(MarkerOptions options, Consumer<Marker> onRemove) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in only (the real Marker has no getter): lets a run see which icon a marker shows. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
