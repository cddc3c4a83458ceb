/*
 * Handles a loaded Surah document in the juz fragment. It maps the document, stores it with its
 * document id as the fragment's surah, and attaches getSurah() to each verse item whose suraId
 * equals that id parsed as an integer. It then calls markDownloadedSurahs.
 */
package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;

import app.quran.data.AlquranVerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SurahUpdateSuccessListener implements OnSuccessListener<Object> {
    public final ListVerseJuzFragment fragment;

    public SurahUpdateSuccessListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
        Surah surah = documentSnapshot.toObject(Surah.class);
        if (surah != null) {
            String documentId = documentSnapshot.getId();
            surah.setId(documentId);
        } else {
            surah = null;
        }
        listVerseJuzFragment.surah = surah;
        if (!listVerseJuzFragment.verseItems.isEmpty()) {
            for (AlquranVerseItem alquranVerseItem : listVerseJuzFragment.verseItems) {
                // The document id must be a numeric string: id "2" matches items with suraId 2,
                // while a non-numeric id throws NumberFormatException.
                if (alquranVerseItem.suraId == Integer.parseInt(listVerseJuzFragment.getSurah().getId())) {
                    Surah surah2 = listVerseJuzFragment.getSurah();
                    alquranVerseItem.dataObject = surah2;
                }
            }
        }
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
