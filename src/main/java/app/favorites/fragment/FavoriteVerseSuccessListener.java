/*
 * Success callback for the refresh fetch. It passes the returned snapshot to the fragment and
 * redraws its surah list, following the same steps as the live snapshot path.
 */
package app.favorites.fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

public final class FavoriteVerseSuccessListener implements OnSuccessListener {
    public final QuranFavouriteFragment fragment;

    public FavoriteVerseSuccessListener(QuranFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast relies on this listener being added to a Task<QuerySnapshot>.
        QuerySnapshot snapshot = (QuerySnapshot) result;
        fragment.processFirestoreData(snapshot);
        fragment.showSurahs(fragment.getSurahs());
    }
}
