package app.alquran.listverse;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class SurahDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseJuzFragment fragment;

    public SurahDownloadClickListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseJuzFragment, "this$0");
        new BottomSheetFavoriteCoroutine(listVerseJuzFragment).start();
    }
}
