/*
 * Shares the selected verse through the QuranFileManager singleton, passing the hosting activity
 * and the fragment's sura name, then closes the bottom sheet.
 */
package app.alquran.listverse;

import android.view.View;

import app.download.QuranFileManager;
import app.quran.data.AlquranVerseItem;

import androidx.fragment.app.FragmentActivity;

public final class VerseActionClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseActionClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        QuranFileManager fileManager = QuranFileManager.instance;
        AlquranVerseItem selectedAlquranVerseItem = listVerseFragment.getSelectedAlquranVerseItem();
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // handler relies on the fragment still being attached when tapped.
        FragmentActivity requireActivity = listVerseFragment.requireActivity();
        fileManager.shareItem(selectedAlquranVerseItem, requireActivity, listVerseFragment.suraName);
        listVerseFragment.getBottomSheetDialog().dismiss();
    }
}
