/*
 * When a dialog is dismissed, hides the juz fragment's download progress view. Both lookups are
 * null-checked, so a dismiss after the fragment's view is gone, or with no progress view in the
 * layout, does nothing.
 */
package app.alquran.listverse;

import android.content.DialogInterface;
import android.view.View;

import id.mukmin.muslimapp.R;

public final class ListDismissListener implements DialogInterface.OnDismissListener {
    public final ListVerseJuzFragment fragment;

    public ListDismissListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        View view;
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        View view2 = listVerseJuzFragment.getView();
        if (view2 == null) {
            view = null;
        } else {
            view = view2.findViewById(R.id.quranListAyatProgress);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
