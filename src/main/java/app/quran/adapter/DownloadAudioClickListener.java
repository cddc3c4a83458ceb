/*
 * Click handler for a surah row's download control; it passes the bound surah item and the
 * holder's current adapter position to the download callback.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DownloadAudioClickListener implements View.OnClickListener {
    public final Function2 downloadAudio;
    public final QuranSurahItem surahItem;
    public final QuranSurahAdapter.SurahViewHolder holder;

    public DownloadAudioClickListener(Function2 downloadAudio, QuranSurahItem surahItem, QuranSurahAdapter.SurahViewHolder holder) {
        this.downloadAudio = downloadAudio;
        this.surahItem = surahItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so it reflects rows that
        // were removed or moved since binding.
        this.downloadAudio.invoke(this.surahItem, this.holder.getAdapterPosition());
    }
}
