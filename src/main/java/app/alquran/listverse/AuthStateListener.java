/*
 * Keeps the verse list fragment in step with Firebase sign-in changes. For a signed-in user it
 * points the fragment's favorites collection at that user's own subcollection and refreshes the
 * list. When no one is signed in it removes the fragment's favorites listener, if there is one.
 * The fragment's favoritesLoaded flag is shared state: the first callback only sets it, and later
 * callbacks mark downloaded surahs again.
 */
package app.alquran.listverse;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Unit;

import com.google.firebase.auth.FirebaseUser;

/*
 * Implementations of AuthStateListeners
 * Invoked every time the signin status changes.
 */
public final class AuthStateListener implements FirebaseAuth.AuthStateListener {

  public final ListVerseJuzFragment fragment;

  public AuthStateListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Implementations of AuthStateListeners
   * Invoked every time the signin status changes.
   */
  @Override
  public final void onAuthStateChanged(FirebaseAuth auth) {
    ListVerseJuzFragment fragment = this.fragment;
    FirebaseAuth firebaseAuth = auth;
    FirebaseUser user = firebaseAuth.getCurrentUser();
    // unit stays null only when no user is signed in, so the null check below acts as the
    // signed-out branch.
    Unit unit = null;
    if (user != null) {
      // Favorites live per user at favorite-verse/{uid}/favorite-verse-detail, so each sign-in
      // switches the fragment to that user's own documents.
      CollectionReference collectionReference =
          fragment.firestore
          .collection("favorite-verse")
          .document(user.getUid())
          .collection("favorite-verse-detail");
      fragment.favoritesVerseCollRef = collectionReference;
      user.getUid();
      fragment.refreshVerseList();
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      ListenerRegistration listenerRegistration = fragment.favoritesListener;
      if (listenerRegistration != null) {
        listenerRegistration.remove();
      }
    }
    // Runs whether or not a user is signed in, using the fragment's current verseItems and surahs
    // lists.
    if (fragment.favoritesLoaded) {
      fragment.markDownloadedSurahs(fragment.verseItems, fragment.surahs);
    } else {
      fragment.favoritesLoaded = true;
    }
  }
}
