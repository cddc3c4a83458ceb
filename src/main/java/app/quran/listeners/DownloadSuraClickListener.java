/*
 * Click handler that asks the list-verse activity to show its download dialog for the sura whose
 * page is currently open, passing that sura's name and id.
 */
package app.quran.listeners;

import android.view.View;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;

public final class DownloadSuraClickListener implements View.OnClickListener {
    public final ListVerseAlquranActivity activity;

    public DownloadSuraClickListener(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // activity.currentIndex must be a valid index into fragmentsList; the same fragment is
        // read twice, once for its name and once for its id.
        String suraName = activity.suraAdapter.fragmentsList.get(activity.currentIndex).suraName;
        activity.showDownloadDialog(
                suraName,
                activity.suraAdapter.fragmentsList.get(activity.currentIndex).getSuraId()
        );
    }
}
