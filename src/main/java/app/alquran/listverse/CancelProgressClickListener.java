/*
 * Handles the cancel button shown while a surah download is in progress. It hides the progress
 * container and the cancel button inside it. It then cancels the download task held in the static
 * QuranFileManager.currentTask.
 */
package app.alquran.listverse;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.download.QuranFileManager;
import id.mukmin.muslimapp.R;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageTask;

public final class CancelProgressClickListener implements android.view.View.OnClickListener {
  public final ListVerseJuzFragment fragment;

  public CancelProgressClickListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Hides the progress view and its cancel button and cancels the current task
   */
  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    View view1 = fragment.getView();
    (view1 == null ? null : view1.findViewById(R.id.quranListAyatProgress))
        .setVisibility(View.GONE);
    // The cancel button is looked up inside the progress container, not across the whole fragment
    // view.
    View view2 = fragment.getView();
    ((Button) (view2 != null ? view2.findViewById(R.id.quranListAyatProgress) : null)
        .findViewById(R.id.pbCancel))
        .setVisibility(View.GONE);
    StorageTask<FileDownloadTask.TaskSnapshot> storageTask2 = QuranFileManager.currentTask;
    // A null currentTask means no download is being tracked, so nothing is cancelled.
    if (storageTask2 != null) {
      storageTask2.cancel();
    }
  }
}
