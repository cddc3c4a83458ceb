package app.alquran.listverse;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/*
 * Implementations of AuthStateListeners
 * Invoked every time the signin status changes.
 */
public final class AuthStateListener implements FirebaseAuth.a {

  public final ListVerseJuzFragment fragment;

  public AuthStateListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Implementations of AuthStateListeners
   * Invoked every time the signin status changes.
   */
  @Override
  public final void a(FirebaseAuth auth) {
    ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
    ListVerseJuzFragment fragment = this.fragment;
    FirebaseAuth firebaseAuth = auth;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    e.f.d.m.i_2 user = firebaseAuth.f;
    Unit unit = null;
    if (user != null) {
      CollectionReference collectionReference =
          fragment.firestore
          .a("favorite-verse")
          .j(user.V())
          .a("favorite-verse-detail");
      Intrinsics.checkNotNullExpressionValue(
          collectionReference, "db.collection(Surah.COLLECTION_NAME_FAVORITES).document(user.uid)\n                        .collection(Surah.SUBCOLLECTION_NAME_FAVORITES)");
      Intrinsics.checkNotNullParameter(collectionReference, "<set-?>");
      fragment.favoritesVerseCollRef = collectionReference;
      user.V();
      fragment.refreshVerseList();
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      ListenerRegistration listenerRegistration = fragment.favoritesListener;
      if (listenerRegistration != null) {
        listenerRegistration.remove();
      }
    }
    if (fragment.favoritesLoaded) {
      fragment.markDownloadedSurahs(fragment.verseItems, fragment.surahs);
    } else {
      fragment.favoritesLoaded = true;
    }
  }
}
