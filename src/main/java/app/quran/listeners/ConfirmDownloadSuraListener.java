/*
 * Dialog-button handler for the download confirmation: when pressed, it builds a
 * DownloadVerseCoroutine from the stored activity and sura id and calls start on it.
 */
package app.quran.listeners;

import android.content.DialogInterface;

import kotlinx.coroutines.GlobalScope;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;

public final class ConfirmDownloadSuraListener implements DialogInterface.OnClickListener {
    public final ListVerseAlquranActivity activity;
    public final String suraID;

    public ConfirmDownloadSuraListener(ListVerseAlquranActivity activity, String suraID) {
        this.activity = activity;
        this.suraID = suraID;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked, so this listener belongs only on the confirming
        // button.
        new DownloadVerseCoroutine(activity, suraID).start();
    }
}
