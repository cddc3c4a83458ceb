/*
 * Live listener on the verse fragment's favorites query. Each snapshot rebuilds the fragment's
 * surahs list from scratch, mapping each document to a Surah with its document id and skipping
 * documents that map to nothing. It then passes the list, with the verse items, to
 * updateVerseList. On a listener error it shows the connection-error toast and leaves surahs
 * untouched.
 */
package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.model.firestore.Surah;

import kotlin.collections.CollectionsKt;

public final class SurahQueryClearListener implements EventListener<QuerySnapshot> {
    public final ListVerseFragment fragment;

    public SurahQueryClearListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onEvent(QuerySnapshot querySnapshot, FirebaseFirestoreException firebaseFirestoreException) {
        ListVerseFragment listVerseFragment = this.fragment;
        if (firebaseFirestoreException != null) {
            new ToastFailureListener(listVerseFragment).onFailure(firebaseFirestoreException);
            return;
        }
        // Cleared before refilling so that favorites removed on the server drop out; a null
        // snapshot therefore leaves the list empty and still reaches updateVerseList.
        listVerseFragment.surahs.clear();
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
                    listVerseFragment.surahs.add(surah);
                }
                index = nextIndex;
            }
        }
        listVerseFragment.updateVerseList(listVerseFragment.verseItems, listVerseFragment.surahs);
    }
}
