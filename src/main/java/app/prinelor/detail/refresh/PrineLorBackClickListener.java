package app.prinelor.detail.refresh;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrineLorBackClickListener implements View.OnClickListener {
    public final PrineLorActivity activity;

    public PrineLorBackClickListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_ = this.activity;
        int defaultId = PrineLorActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.getOnBackPressedDispatcher().onBackPressed();
    }
}
