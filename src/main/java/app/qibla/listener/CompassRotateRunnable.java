/*
 * Animates the compass dial and, when enabled, the Kaaba hand to a new bearing, each over 500 ms
 * about its own centre. Each animation starts from the angle the activity kept from the previous
 * call and then stores the new angle, so successive calls continue smoothly.
 */
package app.qibla.listener;

import android.view.animation.RotateAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;
import id.mukmin.muslimapp.R;

public final class CompassRotateRunnable implements Runnable {
    public final QiblaActivity activity;
    public final float bearing;

    public CompassRotateRunnable(QiblaActivity qiblaActivity, float f) {
        this.activity = qiblaActivity;
        this.bearing = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Angles are negated so the dial turns against the bearing; e.g. moving from 10 to 30
        // animates from -10 to -30 degrees.
        RotateAnimation dialAnimation = new RotateAnimation(-activity.currentDialDegree, -bearing, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        activity.currentDialDegree = bearing;
        dialAnimation.setDuration(500L);
        dialAnimation.setRepeatCount(0);
        // Fill-after keeps the final rotation once the animation ends; without it the image would
        // snap back to its unrotated layout.
        dialAnimation.setFillAfter(true);
        ((AppCompatImageView) activity.findViewById(R.id.imageViewCompassDial)).startAnimation(dialAnimation);
        if (activity.showKaabaHand) {
            // The Kaaba hand is turned relative to the qibla direction
            float handDegree = bearing - activity.qiblaDirection;
            RotateAnimation handAnimation = new RotateAnimation(-activity.currentKaabaHandDegree, -handDegree, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            activity.currentKaabaHandDegree = handDegree;
            handAnimation.setDuration(500L);
            handAnimation.setRepeatCount(0);
            handAnimation.setFillAfter(true);
            ((AppCompatImageView) activity.findViewById(R.id.imageViewKaabaHand)).startAnimation(handAnimation);
        }
    }
}
