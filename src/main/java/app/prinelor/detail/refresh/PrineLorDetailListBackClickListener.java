package app.prinelor.detail.refresh;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrineLorDetailListBackClickListener implements View.OnClickListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListBackClickListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_ = this.activity;
        PrineLorDetailListActivity.Companion companion = PrineLorDetailListActivity.Companion;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.getOnBackPressedDispatcher().onBackPressed();
    }
}
