/*
 * Dialog button handler for the juz fragment. Any button it is attached to starts a new
 * BottomSheetFavoriteCoroutine, and the which argument is not consulted.
 */
package app.alquran.listverse;

import android.content.DialogInterface;

public final class SurahDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseJuzFragment fragment;

    public SurahDownloadClickListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        new BottomSheetFavoriteCoroutine(listVerseJuzFragment).start();
    }
}
