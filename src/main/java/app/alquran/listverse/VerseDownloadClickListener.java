package app.alquran.listverse;

import android.content.DialogInterface;

import c.a.k0;

import muslim.app.core.common.util.ViewUtils;

public final class VerseDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseDownloadClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        ViewUtils.launchScoped(k0.i_4, null, 0, new ListVerseBottomSheetLambda(listVerseFragment, null), 3, null);
    }
}
