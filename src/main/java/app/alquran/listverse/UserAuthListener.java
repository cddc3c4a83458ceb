/*
 * Reacts to sign-in changes for the verse fragment. With a user signed in, it points
 * favoritesVerseCollRef at that user's favorite-verse-detail subcollection. It also replaces the
 * live favorites listener with one filtered to the current sura number. With no user, it removes
 * the existing listener. The first callback only sets favoritesLoaded, and each later one calls
 * updateVerseList.
 */
package app.alquran.listverse;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Unit;

import com.google.firebase.auth.FirebaseUser;

public final class UserAuthListener implements FirebaseAuth.AuthStateListener {
    public final ListVerseFragment fragment;

    public UserAuthListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        ListVerseFragment listVerseFragment = this.fragment;
        FirebaseUser user = firebaseAuth.getCurrentUser();
        Unit unit;
        if (user == null) {
            unit = null;
        } else {
            CollectionReference reference = listVerseFragment.firestore.collection("favorite-verse").document(user.getUid()).collection("favorite-verse-detail");
            listVerseFragment.favoritesVerseCollRef = reference;
            user.getUid();
            // Removing the previous registration first keeps a single live listener even when the
            // auth state fires repeatedly for a signed-in user.
            if (listVerseFragment.favoritesListener != null) listVerseFragment.favoritesListener.remove();
            // getSuraId() must parse as an integer, because the query compares the stored number
            // field with it.
            listVerseFragment.favoritesListener = listVerseFragment.getFavoritesVerseCollRef().whereEqualTo("number", Integer.parseInt(listVerseFragment.getSuraId())).addSnapshotListener(new SurahQueryClearListener(listVerseFragment));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            ListenerRegistration registration = listVerseFragment.favoritesListener;
            if (registration != null) {
                registration.remove();
            }
        }
        if (listVerseFragment.favoritesLoaded) {
            listVerseFragment.updateVerseList(listVerseFragment.verseItems, listVerseFragment.surahs);
        } else {
            listVerseFragment.favoritesLoaded = true;
        }
    }
}
