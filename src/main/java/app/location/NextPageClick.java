/*
 * Click handler that moves onboarding forward. It opens OnBoarding2Activity from the held screen,
 * then finishes that screen so Back does not return to it.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import id.selnenor.muslimapp.components.onboarding.OnBoarding2Activity;
import id.selnenor.muslimapp.components.onboarding.OnBoardingActivity;

public final class NextPageClick implements View.OnClickListener {
    public final OnBoardingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, OnBoarding2Activity.class));
        activity.finish();
    }

    public NextPageClick(OnBoardingActivity activity) {
        this.activity = activity;
    }
}
