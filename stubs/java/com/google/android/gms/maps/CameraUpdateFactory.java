// Stand-in for Google Maps (play-services-maps) CameraUpdateFactory. Zoom follows the Web Mercator
// scale of the real map: at zoom z the world is 256 * 2^z density-independent pixels wide.
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the real factory, which throws until the Maps SDK is initialized, these updates can be
 * made at any time.
 */
public final class CameraUpdateFactory {
    private static final double WORLD_DP = 256.0;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(current -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(current -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(current -> cameraPosition);
    }

    /** Centres the bounds and takes the largest zoom at which they fit in width x height pixels less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(current -> new CameraPosition(center(bounds),
                fittingZoom(bounds, width - 2 * padding, height - 2 * padding), 0f, 0f));
    }

    private static LatLng center(LatLngBounds bounds) {
        double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2.0;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (west > east) {
            east += 360.0;
        }
        return new LatLng(lat, (west + east) / 2.0);
    }

    private static float fittingZoom(LatLngBounds bounds, int widthPx, int heightPx) {
        double density = Resources.getSystem().getDisplayMetrics().density;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double xFraction = lngSpan / 360.0;
        double yFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
                / (2.0 * Math.PI);
        double zoom = Double.POSITIVE_INFINITY;
        if (xFraction > 0) {
            zoom = Math.min(zoom, log2(Math.max(widthPx, 1) / (density * WORLD_DP * xFraction)));
        }
        if (yFraction > 0) {
            zoom = Math.min(zoom, log2(Math.max(heightPx, 1) / (density * WORLD_DP * yFraction)));
        }
        return (float) zoom;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
