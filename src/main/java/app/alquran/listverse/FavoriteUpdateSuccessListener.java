/*
 * Runs after a favorite document is deleted. It clears the favorite flag on each loaded verse
 * whose id matches the selected verse, then republishes the whole list through verseLiveData.
 */
package app.alquran.listverse;

import app.quran.data.AlquranVerseItem;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FavoriteUpdateSuccessListener implements OnSuccessListener<Object> {
    public final ListVerseFragment fragment;

    public FavoriteUpdateSuccessListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseFragment listVerseFragment = this.fragment;
        // Scans the entire list rather than stopping at the first match, so every item sharing
        // that id is cleared.
        for (AlquranVerseItem alquranVerseItem : listVerseFragment.verseItems) {
            if (alquranVerseItem.verseId.equals(listVerseFragment.getSelectedAlquranVerseItem().verseId)) {
                alquranVerseItem.isFavorite = false;
            }
        }
        listVerseFragment.verseLiveData.set(listVerseFragment.verseItems);
    }
}
