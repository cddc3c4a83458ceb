/*
 * Receives each live update from the query that FavoriteDuaAuthListener registers. An error is
 * logged and the list is left as it is. A good snapshot is processed into the fragment and the dua
 * list is redrawn.
 */
package app.favorites.fragment;

import android.util.Log;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

public final class FavoriteDuaSnapshotListener implements EventListener {
    public final PrineLorFavouriteFragment fragment;

    public FavoriteDuaSnapshotListener(PrineLorFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        QuerySnapshot snapshot = (QuerySnapshot) value;
        // On error the snapshot is not used, so the screen keeps its previous contents.
        if (error != null) {
            Log.e("LISTENING ERROR", "Listen failed.", error);
            String message = error.getMessage();
            fragment.getFirebaseInstance().log(message == null ? "" : message);
        } else {
            // The order matters: the snapshot is processed into the fragment before its list is
            // read back for display.
            fragment.processFirestoreData(snapshot);
            fragment.showFavouriteDuas(fragment.getFavouriteDuas());
        }
    }
}
