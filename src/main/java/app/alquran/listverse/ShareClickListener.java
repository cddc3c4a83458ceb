package app.alquran.listverse;

import android.view.View;

import app.download.QuranFileManager;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements android.view.View.OnClickListener {

  public final ListVerseJuzFragment fragment;

  public ShareClickListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
    ListVerseJuzFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    QuranFileManager.instance.shareItem(
        fragment.getSelectedAlquranVerseItem(),
        fragment.requireActivity(),
        fragment.suraName);
    fragment.getBottomSheetDialog().dismiss();
  }
}
