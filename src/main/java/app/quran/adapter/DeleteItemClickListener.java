/*
 * Click handler for the delete control of a favourites row; it passes the bound item and the
 * holder's current adapter position to the delete callback.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final Function2 onDeleteItem;
    public final QuranFavouriteItem item;
    public final QuranFavouriteAdapter.QuranFavouriteViewHolder holder;

    public DeleteItemClickListener(Function2 onDeleteItem, QuranFavouriteItem item, QuranFavouriteAdapter.QuranFavouriteViewHolder holder) {
        this.onDeleteItem = onDeleteItem;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so it reflects rows that
        // were removed or moved since binding.
        this.onDeleteItem.invoke(this.item, this.holder.getAdapterPosition());
    }
}
