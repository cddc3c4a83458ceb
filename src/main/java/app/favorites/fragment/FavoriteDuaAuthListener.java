/*
 * Keeps the favourite dua screen in step with sign-in state. When a user is signed in, it points
 * the fragment at that user's favourites collection in Firestore and starts a live query, ordered
 * newest first, whose updates go to FavoriteDuaSnapshotListener. When no user is signed in, it
 * removes any live query and swaps the list for the empty-state container. It writes
 * favoritesDuaCollRef and listenerRegistration on the shared fragment, and
 * FavoriteDuaRefreshListener later queries the stored collection reference.
 */
package app.favorites.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import id.mukmin.muslimapp.R;

import app.util.ViewUtils;

public final class FavoriteDuaAuthListener implements FirebaseAuth.AuthStateListener {
    public final PrineLorFavouriteFragment fragment;
    public final View view;

    public FavoriteDuaAuthListener(PrineLorFavouriteFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth auth) {
        com.google.firebase.auth.FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // The path is favorite-dua/{uid}/doa-harian-detail-favorites-list, so the documents
            // read are the ones kept under the signed-in user's uid.
            CollectionReference reference = fragment.getFirestore().collection("favorite-dua").document(user.getUid())
                    .collection("doa-harian-detail-favorites-list");
            // Stored on the fragment so that a swipe-to-refresh queries this same per-user
            // collection.
            fragment.favoritesDuaCollRef = reference;
            ((SwipeRefreshLayout) view.findViewById(R.id.favouriteDuaSwipeRefresh)).setRefreshing(true);
            Query query = fragment.favoritesDuaCollRef;
            // The registration is kept so that the signed-out branch can stop the live updates.
            fragment.listenerRegistration = query.orderBy("addedToFavoritesTimestamp", Query.Direction.DESCENDING)
                    .addSnapshotListener(new FavoriteDuaSnapshotListener(fragment));
        } else {
            // Signed out: stop listening and show the empty state
            ListenerRegistration registration = fragment.listenerRegistration;
            if (registration != null) {
                registration.remove();
            }
            // getView() returns null once the fragment's view is gone, so each lookup is guarded
            // and the UI change is skipped.
            View fragmentView = fragment.getView();
            SwipeRefreshLayout layout = (SwipeRefreshLayout) (fragmentView == null ? null
                    : fragmentView.findViewById(R.id.favouriteDuaSwipeRefresh));
            if (layout != null) {
                ViewUtils.hide(layout);
            }
            View containerView = fragment.getView();
            ConstraintLayout emptyContainer = (ConstraintLayout) (containerView == null ? null
                    : containerView.findViewById(R.id.favouriteEmptyContainer));
            if (emptyContainer != null) {
                ViewUtils.show(emptyContainer);
            }
        }
    }
}
