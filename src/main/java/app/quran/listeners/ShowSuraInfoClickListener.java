package app.quran.listeners;

import android.view.View;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;

public final class ShowSuraInfoClickListener implements View.OnClickListener {
    public final ListVerseAlquranActivity activity;

    public ShowSuraInfoClickListener(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String suraName = activity.suraAdapter.suras.get(activity.currentIndex).suraName;
        activity.showDownloadDialog(
                suraName,
                activity.suraAdapter.suras.get(activity.currentIndex).getSuraId()
        );
    }
}
