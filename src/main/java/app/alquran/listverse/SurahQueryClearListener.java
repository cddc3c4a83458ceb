package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.model.firestore.Surah;

public final class SurahQueryClearListener implements EventListener {
    public final ListVerseFragment fragment;

    public SurahQueryClearListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void a(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        ListVerseFragment listVerseFragment = this.fragment;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        listVerseFragment.surahs.clear();
        if (querySnapshot != null) {
            int index = 0;
            for (Object item : querySnapshot.d()) {
                int nextIndex = index + 1;
                Surah surah = null;
                if (index < 0) {
                    i.k.i_2.g();
                    throw null;
                }
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) item;
                Surah surah2 = documentSnapshot.e(Surah.class);
                if (surah2 != null) {
                    String documentId = documentSnapshot.d();
                    i.p.c.h_2.d(documentId, "documentSnapshot.id");
                    surah2.setId(documentId);
                    surah = surah2;
                }
                if (surah != null) {
                    listVerseFragment.surahs.add(surah);
                }
                index = nextIndex;
            }
        }
        listVerseFragment.updateVerseList(listVerseFragment.verseItems, listVerseFragment.surahs);
    }
}
