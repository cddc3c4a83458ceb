/*
 * Reacts to Firebase sign-in changes for PrineLorDetailListActivity. When a user is present, it
 * points favoritesDuaCollRef at that user's favourites. It then attaches a snapshot listener
 * filtered to the screen's doaHarianId, and PrineLorDetailListSnapshotListener feeds its results
 * back into the list. When no user is present, it detaches the previously stored listener. After
 * either case it may redraw the list.
 */
package app.prinelor.detail.refresh;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

import kotlin.Unit;

public final class PrineLorDetailListAuthListener implements FirebaseAuth.AuthStateListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListAuthListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        PrineLorDetailListActivity this_ = this.activity;
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        Unit unit = null;
        if (currentUser != null) {
            // The per-user path is favorite-dua/<uid>/doa-harian-detail-favorites-list, the same
            // collection the detail screen writes bookmarks into.
            CollectionReference collection = this_.db.collection("favorite-dua").document(currentUser.getUid()).collection("doa-harian-detail-favorites-list");
            this_.favoritesDuaCollRef = collection;
            currentUser.getUid();
            this_.favoritesListener = this_.getFavoritesDuaCollRef().whereEqualTo("doaHarianId", this_.getDuaHarianId()).addSnapshotListener(new PrineLorDetailListSnapshotListener(this_));
            unit = Unit.INSTANCE;
        }
        // Signed out: stop listening to the favourites collection.
        if (unit == null) {
            ListenerRegistration listenerRegistration = this_.favoritesListener;
            // The registration is null when no listener was ever attached, for example when the
            // user was signed out from the start.
            if (listenerRegistration != null) {
                listenerRegistration.remove();
            }
        }
        // The first auth callback only sets the flag; later ones refresh the list.
        if (this_.isLoading) {
            // The lists are redrawn as they currently stand. A fresh favourites snapshot arrives
            // separately through the snapshot listener, which triggers its own refresh.
            this_.refreshDuaList(this_.duaList, this_.favoriteDuaList);
        } else {
            this_.isLoading = true;
        }
    }
}
