/*
 * Click handler for a surah row's play control; it passes the bound surah item and the holder's
 * current adapter position to the play callback.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class PlayAudioClickListener implements View.OnClickListener {
    public final Function2 playAudio;
    public final QuranSurahItem surahItem;
    public final QuranSurahAdapter.SurahViewHolder holder;

    public PlayAudioClickListener(Function2 playAudio, QuranSurahItem surahItem, QuranSurahAdapter.SurahViewHolder holder) {
        this.playAudio = playAudio;
        this.surahItem = surahItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so it reflects rows that
        // were removed or moved since binding.
        this.playAudio.invoke(this.surahItem, this.holder.getAdapterPosition());
    }
}
