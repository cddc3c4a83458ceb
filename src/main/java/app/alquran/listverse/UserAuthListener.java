package app.alquran.listverse;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.ListenerRegistration;

public final class UserAuthListener implements FirebaseAuth.a {
    public final ListVerseFragment fragment;

    public UserAuthListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        e.f.d.m.i_2 user = firebaseAuth.f;
        i.j_2 unit;
        if (user == null) {
            unit = null;
        } else {
            CollectionReference reference = listVerseFragment.db.a("favorite-verse").j(user.V()).a("favorite-verse-detail");
            i.p.c.h_2.d(reference, "db.collection(Surah.COLLECTION_NAME_FAVORITES).document(user.uid)\n                        .collection(Surah.SUBCOLLECTION_NAME_FAVORITES)");
            i.p.c.h_2.e(reference, "<set-?>");
            listVerseFragment.favoritesVerseCollRef = reference;
            user.V();
            listVerseFragment.favoritesListener = listVerseFragment.getFavoritesVerseCollRef().i("number", Integer.parseInt(listVerseFragment.getSuraId())).a(new SurahQueryClearListener(listVerseFragment));
            unit = i.j_2.a;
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
