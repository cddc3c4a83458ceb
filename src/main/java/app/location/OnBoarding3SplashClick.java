/*
 * Click handler that ends onboarding from the third screen. It sets the first-launch flag in
 * PrefManager to false, starts SplashActivity and finishes this screen.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.SplashActivity;
import id.selnenor.muslimapp.components.onboarding.OnBoarding3Activity;
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager;

/**
 * Splash click handler.
 */
public final class OnBoarding3SplashClick implements View.OnClickListener {
    public final OnBoarding3Activity activity;

    @Override
    public final void onClick(View view) {
        ((PrefManager) activity.prefManager.getValue()).setFirstTimeLaunch(false);
        activity.startActivity(new Intent(activity, SplashActivity.class));
        // Finishing takes this screen off the back stack, so Back from the splash does not reopen
        // it.
        activity.finish();
    }

    public OnBoarding3SplashClick(OnBoarding3Activity activity) {
        this.activity = activity;
    }
}
