package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.model.firestore.Surah;

public final class SurahQueryListener implements EventListener {
    public final ListVerseJuzFragment fragment;

    public SurahQueryListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void a(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion2;
        i.p.c.h_2.e(listVerseJuzFragment, "this$0");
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
                    listVerseJuzFragment.surahs.add(surah);
                }
                index = nextIndex;
            }
        }
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
