package app.alquran.listverse;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class VerseDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseDownloadClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseFragment, "this$0");
        new ListVerseBottomSheetLambda(listVerseFragment).start();
    }
}
