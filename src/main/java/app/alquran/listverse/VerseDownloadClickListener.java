/*
 * Dialog button handler for the verse fragment. Any button it is attached to starts a new
 * ListVerseBottomSheetLambda, and which button was pressed is ignored.
 */
package app.alquran.listverse;

import android.content.DialogInterface;

public final class VerseDownloadClickListener implements DialogInterface.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseDownloadClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ListVerseFragment listVerseFragment = this.fragment;
        new ListVerseBottomSheetLambda(listVerseFragment).start();
    }
}
