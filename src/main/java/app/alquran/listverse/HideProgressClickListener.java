/*
 * Cancel action for the verse fragment's download progress. It hides the progress view and the
 * cancel button inside it, then cancels the file download task held by QuranFileManager, if one is
 * stored.
 */
package app.alquran.listverse;

import android.view.View;
import android.widget.Button;

import app.download.QuranFileManager;

import id.mukmin.muslimapp.R;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageTask;

public final class HideProgressClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public HideProgressClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        View view2 = listVerseFragment.getView();
        if (view2 == null) {
            view2 = null;
        } else {
            view2 = view2.findViewById(R.id.quranListAyatProgress);
        }
        view2.setVisibility(View.GONE);
        View view3 = listVerseFragment.getView();
        View progressView = null;
        if (view3 != null) {
            progressView = view3.findViewById(R.id.quranListAyatProgress);
        }
        // The cancel button is looked up inside the progress view
        Button button = (Button) progressView.findViewById(R.id.pbCancel);
        button.setVisibility(View.GONE);
        // currentTask is static state on QuranFileManager, so this cancels whichever download last
        // stored itself there rather than one tied to this fragment; null means none is held.
        StorageTask<FileDownloadTask.TaskSnapshot> storageTask = QuranFileManager.currentTask;
        if (storageTask != null) {
            storageTask.cancel();
        }
    }
}
