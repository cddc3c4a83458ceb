/*
 * Live listener for one sura's favorites in the juz fragment. Each snapshot first drops every
 * Surah in the fragment's surahs list whose number equals this listener's number. It then adds
 * back the snapshot's documents, mapped to Surah objects with their document ids. Finally it calls
 * markDownloadedSurahs with the verse items. Errors go to ConnectionErrorListener, and the list is
 * left untouched.
 */
package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.model.firestore.Surah;

import kotlin.collections.CollectionsKt;

public final class SurahQueryListener implements EventListener<QuerySnapshot> {
    public final ListVerseJuzFragment fragment;
    /**
     * Sura number whose entries in the fragment's surahs list this listener replaces; entries with
     * other numbers are never touched here.
     */
    public final int number;

    public SurahQueryListener(ListVerseJuzFragment listVerseJuzFragment, int number) {
        this.fragment = listVerseJuzFragment;
        this.number = number;
    }

    @Override
    public final void onEvent(QuerySnapshot querySnapshot, FirebaseFirestoreException firebaseFirestoreException) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        if (firebaseFirestoreException != null) {
            new ConnectionErrorListener(listVerseJuzFragment).onFailure(firebaseFirestoreException);
            return;
        }
        // each snapshot holds all the favorites of this sura: they replace the ones it held before
        CollectionsKt.removeAll(listVerseJuzFragment.surahs, surah -> surah.getNumber() == number);
        // A null snapshot still removes this sura's entries, leaving none for it in the list.
        if (querySnapshot != null) {
            int index = 0;
            for (Object item : querySnapshot.getDocuments()) {
                int nextIndex = index + 1;
                Surah surah = null;
                // The index only goes negative if the counter wraps past Integer.MAX_VALUE, which
                // Kotlin's helper reports by throwing.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) item;
                Surah surah2 = documentSnapshot.toObject(Surah.class);
                if (surah2 != null) {
                    String documentId = documentSnapshot.getId();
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
