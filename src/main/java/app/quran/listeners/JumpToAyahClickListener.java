/*
 * Click handler for the jump dialog's confirm button that scrolls a verse list to the ayah number
 * typed by the user. It reads the typed text, checks it against the sura's ayah count and the
 * fragment's loaded verses, and if all checks pass it marks the fragment and smooth-scrolls its
 * RecyclerView. The dialog is dismissed in every case, valid input or not.
 */
package app.quran.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.alquran.listverse.ListVerseFragment;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.mukmin.muslimapp.R;

import kotlin.text.StringsKt;

public final class JumpToAyahClickListener implements View.OnClickListener {
    public final AppCompatEditText ayahInput;
    public final Integer ayahCount;
    public final ListVerseFragment fragment;
    public final ListVerseAlquranActivity activity;
    public JumpToAyahClickListener(AppCompatEditText ayahInput, Integer ayahCount, ListVerseFragment fragment, ListVerseAlquranActivity activity) {
        this.ayahInput = ayahInput;
        this.ayahCount = ayahCount;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Text that is empty or not an integer fails before parseInt runs, so no
        // NumberFormatException is thrown; with ayahCount 7, "0" or "8" does nothing, and "5"
        // passes.
        if (!"".equals(String.valueOf(this.ayahInput.getText())) && StringsKt.toIntOrNull(String.valueOf(this.ayahInput.getText())) != null && Integer.parseInt(String.valueOf(this.ayahInput.getText())) >= 1 && Integer.parseInt(String.valueOf(this.ayahInput.getText())) <= this.ayahCount && fragment.verseItems.size() > 0 && Integer.parseInt(String.valueOf(this.ayahInput.getText())) >= 1) {

            // The fragment's flag is set before the scroll and stays set even if the list view is
            // not found.
            fragment.scrolledToFocus = true;
            View fragmentView = fragment.getView();
            // getView returns null when the fragment has no view, and the scroll is then skipped.
            RecyclerView verseList = fragmentView == null ? null : (RecyclerView) fragmentView.findViewById(R.id.quranListAyatRvQuran);
            if (verseList != null) {
                // Ayah numbers start at 1 and adapter positions at 0, so ayah 5 scrolls to
                // position 4.
                verseList.smoothScrollToPosition(Integer.parseInt(String.valueOf(this.ayahInput.getText())) - 1);
            }
        }
        this.activity.jumpDialog.dismiss();
    }
}
