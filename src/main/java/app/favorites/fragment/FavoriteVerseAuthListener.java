/*
 * Keeps the favourite verse screen in step with sign-in state. When a user is signed in, it points
 * the fragment at that user's favourite verse collection in Firestore and starts a live
 * newest-first query, whose updates go to FavoriteVerseSnapshotListener. When no user is signed
 * in, it removes any live query and shows the empty-state container. It writes
 * favoritesVerseCollRef and listenerRegistration on the shared fragment, and
 * FavoriteVerseRefreshListener reads favoritesVerseCollRef.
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

public final class FavoriteVerseAuthListener implements FirebaseAuth.AuthStateListener {
    public final QuranFavouriteFragment fragment;

    public FavoriteVerseAuthListener(QuranFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth auth) {
        com.google.firebase.auth.FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // The path is favorite-verse/{uid}/favorite-verse-detail, keyed by the signed-in
            // user's uid.
            CollectionReference reference = fragment.getFirestore().collection("favorite-verse").document(user.getUid())
                    .collection("favorite-verse-detail");
            // Stored on the fragment so that a swipe-to-refresh queries this same per-user
            // collection.
            fragment.favoritesVerseCollRef = reference;
            user.getUid();
            Query query = fragment.favoritesVerseCollRef;
            // The registration is kept so that the signed-out branch can stop the live updates.
            fragment.listenerRegistration = query.orderBy("addedToFavoritesTimestamp", Query.Direction.DESCENDING)
                    .addSnapshotListener(new FavoriteVerseSnapshotListener(fragment));
        } else {
            // Signed out: stop listening and show the empty state
            ListenerRegistration registration = fragment.listenerRegistration;
            if (registration != null) {
                registration.remove();
            }
            // getView() is null once the fragment's view is gone, so each lookup is guarded and
            // the UI change is skipped.
            View fragmentView = fragment.getView();
            SwipeRefreshLayout layout = (SwipeRefreshLayout) (fragmentView == null ? null
                    : fragmentView.findViewById(R.id.favouriteQuranSwipeRefresh));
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
