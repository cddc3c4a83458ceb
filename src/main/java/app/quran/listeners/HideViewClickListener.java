/*
 * Click handler for a download progress panel: it hides the panel's cancel button and the panel
 * itself, then cancels the Firebase Storage task held in QuranFileManager.currentTask.
 */
package app.quran.listeners;

import android.view.View;
import android.widget.Button;

import app.download.QuranFileManager;

import com.google.firebase.storage.StorageTask;

import id.mukmin.muslimapp.R;

public final class HideViewClickListener implements View.OnClickListener {
    public final View view;

    public HideViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        ((Button) this.view.findViewById(R.id.pbCancel)).setVisibility(View.GONE);
        // The clicked view passed to onClick is ignored; both hide steps act on the panel given to
        // the constructor.
        this.view.setVisibility(View.GONE);
        // Cancel the running download, if any.
        StorageTask<?> currentTask = QuranFileManager.currentTask;
        // With no task set, only the views are hidden.
        if (currentTask != null) {
            currentTask.cancel();
        }
    }
}
