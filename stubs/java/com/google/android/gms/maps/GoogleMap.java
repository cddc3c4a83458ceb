// Stand-in for Google Maps (play-services-maps) GoogleMap. There is no map renderer: the map
// records its markers, polylines, camera and settings, and calls its callbacks on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker(options, markers::remove);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines::remove);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update);
        mainHandler.post(this::notifyCameraIdle);
    }

    public void animateCamera(CameraUpdate update) {
        animate(update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        animate(update, callback);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only recorded; the real map throws SecurityException without location permission.
        this.myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    /** The map has nothing to render, so it counts as loaded: the callback runs on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /** Stand-in only: the markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only: the polylines now on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Stand-in only: the listener set by setOnMarkerClickListener, so a run can click a marker. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    private void setCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        // Zoom is clamped to fixed bounds here; the real map's maximum varies with map type and
        // place.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    private void animate(CameraUpdate update, CancelableCallback callback) {
        // Nothing is drawn, so the animation ends at once: the camera is at its goal when this returns.
        setCamera(update);
        // Only onFinish is ever called; in the real map an interrupting camera move calls
        // onCancel.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            notifyCameraIdle();
        });
    }

    private void notifyCameraIdle() {
        OnCameraIdleListener listener = onCameraIdleListener;
        if (listener != null) {
            listener.onCameraIdle();
        }
    }

    public interface CancelableCallback {

        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {

        void onMapLoaded();
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
