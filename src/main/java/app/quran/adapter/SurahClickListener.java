/*
 * Click handler for a surah row; it passes the bound surah item and the holder's current adapter
 * position to the item callback.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class SurahClickListener implements View.OnClickListener {
    public final Function2 onItemClick;
    public final QuranSurahItem surahItem;
    public final QuranSurahAdapter.SurahViewHolder holder;

    public SurahClickListener(Function2 onItemClick, QuranSurahItem surahItem, QuranSurahAdapter.SurahViewHolder holder) {
        this.onItemClick = onItemClick;
        this.surahItem = surahItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so it reflects rows that
        // were removed or moved since binding.
        this.onItemClick.invoke(this.surahItem, this.holder.getAdapterPosition());
    }
}
