/*
 * Click handler for a juz row; it passes the bound juz item and the holder's current adapter
 * position to the item callback.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class JuzClickListener implements View.OnClickListener {
    public final Function2 onItemClick;
    public final QuranJuzItem juzItem;
    public final QuranJuzAdapter.JuzViewHolder holder;

    public JuzClickListener(Function2 onItemClick, QuranJuzItem juzItem, QuranJuzAdapter.JuzViewHolder holder) {
        this.onItemClick = onItemClick;
        this.juzItem = juzItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so it reflects rows that
        // were removed or moved since binding.
        this.onItemClick.invoke(this.juzItem, this.holder.getAdapterPosition());
    }
}
