/*
 * Shares the selected verse through QuranFileManager's shared instance, passing the host activity
 * and the fragment's surah name, then closes the bottom sheet.
 */
package app.alquran.listverse;

import android.view.View;

import app.download.QuranFileManager;

public final class ShareClickListener implements android.view.View.OnClickListener {

  public final ListVerseJuzFragment fragment;

  public ShareClickListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ListVerseJuzFragment fragment = this.fragment;
    QuranFileManager.instance.shareItem(
        fragment.getSelectedAlquranVerseItem(),
        fragment.requireActivity(),
        fragment.suraName);
    fragment.getBottomSheetDialog().dismiss();
  }
}
