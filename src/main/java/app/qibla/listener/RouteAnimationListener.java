package app.qibla.listener;

import android.animation.ValueAnimator;
import android.os.RemoteException;

import app.download.AppConstants;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import e.f.b.d.h.h.j_2;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;

import java.util.List;

public final class RouteAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final QiblaActivity activity;

    public RouteAnimationListener(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        QiblaActivity activity = this.activity;
        double fraction = valueAnimator.getAnimatedFraction();
        LatLng currentLocation = activity.currentLocation;
        List list = null;
        // Point between the current location and the Kaaba for this animation step
        LatLng point = e.f.h.a.b_2.b(currentLocation, AppConstants.KAABA_LOCATION, fraction);
        if (fraction <= 0.96) {
            j_2 polyline = activity.qiblaPolyline;
            if (polyline != null) {
                List<LatLng> points;
                try {
                    points = polyline.a.f();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                if (points != null) {
                    points.add(point);
                    list = points;
                }
                e.f.b.b.q2.g_2.l(list, "points must not be null");
                try {
                    polyline.a.n1(list);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }
}
