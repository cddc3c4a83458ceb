/*
 * Click handler for a favourites row; it passes only the item bound at creation to the callback,
 * and the callback's return value is ignored.
 */
package app.quran.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    public final Function1 onItemClick;
    public final QuranFavouriteItem item;

    public ItemClickListener(Function1 onItemClick, QuranFavouriteItem item) {
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.onItemClick.invoke(this.item);
    }
}
