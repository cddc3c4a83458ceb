package app.alquran.listverse;

import android.content.DialogInterface;

import c.a.k0;

import muslim.app.core.common.util.ViewUtils;

public final class SurahDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseJuzFragment fragment;

    public SurahDownloadClickListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion2;
        i.p.c.h_2.e(listVerseJuzFragment, "this$0");
        ViewUtils.launchScoped(k0.i_4, null, 0, new BottomSheetFavoriteCoroutine(listVerseJuzFragment, null), 3, null);
    }
}
