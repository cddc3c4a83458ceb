package app.alquran.listverse;

import android.widget.Toast;

import id.mukmin.muslimapp.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;

public final class ToastFailureListener implements OnFailureListener {
    public final ListVerseFragment fragment;

    public ToastFailureListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseFragment, "this$0");
        Intrinsics.checkNotNullParameter(exception, "it");
        Toast.makeText(listVerseFragment.getContext(), listVerseFragment.getString(R.string.connection_error), 1).show();
    }
}
