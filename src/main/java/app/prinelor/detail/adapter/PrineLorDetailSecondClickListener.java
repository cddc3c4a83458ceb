/*
 * Forwards a click to the view holder's action listener as a bookmark action, passing the item
 * captured when the listener was created and the holder's current adapter position.
 */
package app.prinelor.detail.adapter;

import android.view.View;

public final class PrineLorDetailSecondClickListener implements View.OnClickListener {
    public final PrineLorDetailItem.PrineLorDetailViewHolder owner;
    public final PrineLorDetailItem item;

    public PrineLorDetailSecondClickListener(PrineLorDetailItem.PrineLorDetailViewHolder owner, PrineLorDetailItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PrineLorDetailItem.DetailActionListener listener = owner.getListener();
        // The position is read at click time, so it follows moves made after binding. It is
        // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
        listener.onBookmarkClick(item, owner.getAdapterPosition());
    }
}
