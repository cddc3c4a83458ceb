// Stand-in for fused location (play-services-location) FusedLocationProviderClient. There is no
// Google Play services here: the client hands on the platform LocationManager's locations. A
// request first delivers the last known location (GPS, then network, then passive provider), then
// every new fix the platform reports; a Robolectric run sets both with ShadowLocationManager
// (setLastKnownLocation / simulateLocation). Results come on the given looper (the calling
// thread's when null) until the callback is removed or the request's numUpdates are delivered.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;
    private final Map<LocationCallback, Updates> active = new IdentityHashMap<>();

    FusedLocationProviderClient(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public Task<Location> getLastLocation() {
        if (!hasLocationPermission()) {
            return Tasks.forException(missingPermission());
        }
        return Tasks.forResult(lastKnownLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (!hasLocationPermission()) {
            return Tasks.forException(missingPermission());
        }
        Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Updates updates = new Updates(request, callback, target);
        Updates previous;
        synchronized (active) {
            previous = active.put(callback, updates);
        }
        if (previous != null) {
            previous.stop();
        }
        updates.handler.post(updates::start);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Updates updates;
        synchronized (active) {
            updates = active.remove(callback);
        }
        if (updates != null) {
            updates.stop();
        }
        return Tasks.forResult(null);
    }

    private boolean hasLocationPermission() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static SecurityException missingPermission() {
        return new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnownLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        // The first provider with a fix wins, not the freshest one, unlike the real client, which
        // fuses its sources.
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (IllegalArgumentException noSuchProvider) {
                // a device without this provider: try the next one
            }
        }
        return null;
    }

    /** One running request: listens to the platform providers and counts what it delivers. */
    private final class Updates implements LocationListener {
        final Handler handler;
        private final LocationRequest request;
        private final LocationCallback callback;
        private Location lastDelivered;
        private int delivered;
        private boolean stopped;

        Updates(LocationRequest request, LocationCallback callback, Looper looper) {
            this.request = request;
            this.callback = callback;
            this.handler = new Handler(looper);
        }

        void start() {
            if (stopped) {
                return;
            }
            Location last = lastKnownLocation();
            if (last != null) {
                deliver(last);
            }
            LocationManager manager = locationManager();
            if (stopped || manager == null) {
                return;
            }
            for (String provider : PROVIDERS) {
                try {
                    // The request's priority is ignored: every provider is asked at the interval,
                    // whereas the real client picks sources by priority.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, this, handler.getLooper());
                } catch (IllegalArgumentException noSuchProvider) {
                    // a device without this provider: listen to the others
                }
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        private void deliver(Location location) {
            if (stopped || sameFix(location, lastDelivered)) {
                return;
            }
            lastDelivered = location;
            delivered++;
            if (delivered >= request.getNumUpdates()) {
                removeLocationUpdates(callback);
            }
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        /** The passive provider repeats the fixes of the others: one fix is delivered once. */
        private boolean sameFix(Location a, Location b) {
            return b != null && a.getTime() == b.getTime() && a.getLatitude() == b.getLatitude()
                    && a.getLongitude() == b.getLongitude();
        }

        void stop() {
            stopped = true;
            LocationManager manager = locationManager();
            if (manager != null) {
                manager.removeUpdates(this);
            }
        }
    }
}
