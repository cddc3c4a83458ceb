/*
 * On each animation frame, appends to the activity's qibla polyline a point along the great-circle
 * path from the current location toward the Kaaba, so the route grows as the animated fraction
 * rises.
 */
package app.qibla.listener;

import android.animation.ValueAnimator;

import app.download.AppConstants;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.SphericalUtil;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;

import java.util.List;

public final class RouteAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final QiblaActivity activity;

    public RouteAnimationListener(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        double fraction = valueAnimator.getAnimatedFraction();
        LatLng currentLocation = activity.currentLocation;
        // Point between the current location and the Kaaba for this animation step
        LatLng point = SphericalUtil.interpolate(currentLocation, AppConstants.MAKKAH_LOCATION, fraction);
        // Frames past 0.96 add nothing, so the line ends just short of the Kaaba marker; e.g. a
        // fraction of 0.98 leaves the points unchanged.
        if (fraction <= 0.96) {
            Polyline polyline = activity.qiblaPolyline;
            if (polyline != null) {
                // The whole list is written back with setPoints after adding, so each frame
                // resends every point drawn so far.
                List<LatLng> points = polyline.getPoints();
                points.add(point);
                polyline.setPoints(points);
            }
        }
    }
}
