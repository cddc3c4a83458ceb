/*
 * Click handler that ends onboarding from the second screen. It sets the first-launch flag in
 * PrefManager to false, starts SplashActivity and finishes this screen.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.SplashActivity;
import id.selnenor.muslimapp.components.onboarding.OnBoarding2Activity;
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager;

/**
 * Splash click handler.
 */
public final class OnBoarding2SplashClick implements View.OnClickListener {
    public final OnBoarding2Activity activity;

    @Override
    public final void onClick(View view) {
        ((PrefManager) activity.prefManager.getValue()).setFirstTimeLaunch(false);
        activity.startActivity(new Intent(activity, SplashActivity.class));
        // Finishing takes this screen off the back stack, so Back from the splash does not reopen
        // it.
        activity.finish();
    }

    public OnBoarding2SplashClick(OnBoarding2Activity activity) {
        this.activity = activity;
    }
}
