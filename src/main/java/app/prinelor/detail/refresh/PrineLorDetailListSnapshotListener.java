/*
 * Keeps PrineLorDetailListActivity's favoriteDuaList in step with the user's favourites query.
 * Each snapshot clears the list, then converts every document to a DoaHarianDetail carrying its
 * Firestore document id. Finally it redraws the screen by merging duaList with the new favourites.
 */
package app.prinelor.detail.refresh;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail;

import kotlin.collections.CollectionsKt;

public final class PrineLorDetailListSnapshotListener implements EventListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListSnapshotListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        PrineLorDetailListActivity this_ = this.activity;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        if (firebaseFirestoreException != null) {
            // On an error the method returns before clearing anything, so the previous favourites
            // and the current display stay unchanged.
            return;
        }
        // Clearing before the loop means each snapshot replaces the list instead of adding to it.
        // A null snapshot still leaves the list empty and triggers a refresh.
        this_.favoriteDuaList.clear();
        if (querySnapshot != null) {
            int index = 0;
            for (Object document : querySnapshot.getDocuments()) {
                int nextIndex = index + 1;
                // The index is only checked for int overflow, which throws. It is not used for
                // anything else.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) document;
                DoaHarianDetail item = documentSnapshot.toObject(DoaHarianDetail.class);
                if (item == null) {
                    item = null;
                } else {
                    // setId stores the Firestore document id on the model, so the favourite can
                    // later be addressed by it.
                    String id = documentSnapshot.getId();
                    item.setId(id);
                }
                if (item != null) {
                    this_.favoriteDuaList.add(item);
                }
                index = nextIndex;
            }
        }
        this_.refreshDuaList(this_.duaList, this_.favoriteDuaList);
    }
}
