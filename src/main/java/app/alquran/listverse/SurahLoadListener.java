/*
 * Handles a loaded Firestore document for the verse fragment. It maps the document to a Surah,
 * copies the document id onto it, and stores the result as the fragment's surah. It then assigns
 * the value returned by getSurah() to each loaded verse item and republishes the list. A document
 * that maps to nothing leaves the stored surah null.
 */
package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;

import app.quran.data.AlquranVerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Objects;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SurahLoadListener implements OnSuccessListener<Object> {
    public final ListVerseFragment fragment;

    public SurahLoadListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseFragment listVerseFragment = this.fragment;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
        Surah surah = documentSnapshot.toObject(Surah.class);
        if (surah != null) {
            String documentId = documentSnapshot.getId();
            surah.setId(documentId);
        } else {
            surah = null;
        }
        listVerseFragment.surah = surah;
        if (!listVerseFragment.verseItems.isEmpty()) {
            for (AlquranVerseItem alquranVerseItem : listVerseFragment.verseItems) {
                Surah surah2 = listVerseFragment.getSurah();
                Objects.requireNonNull(alquranVerseItem);
                alquranVerseItem.dataObject = surah2;
            }
        }
        // Published even when verseItems is empty, so observers still receive an update.
        listVerseFragment.verseLiveData.set(listVerseFragment.verseItems);
    }
}
