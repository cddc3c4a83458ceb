/*
 * Click handler that stops the list-verse activity's audio playback through its stopAudio method.
 */
package app.quran.listeners;

import android.view.View;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;

public final class StopAudioClickListener implements View.OnClickListener {
    public final ListVerseAlquranActivity activity;

    public StopAudioClickListener(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopAudio();
    }
}
