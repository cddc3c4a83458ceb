package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;

import app.quran.data.AlquranVerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;

public final class SurahUpdateSuccessListener implements e.f.b.d.l.g_2 {
    public final ListVerseJuzFragment fragment;

    public SurahUpdateSuccessListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void a(Object o) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion2;
        i.p.c.h_2.e(listVerseJuzFragment, "this$0");
        Surah surah = documentSnapshot.e(Surah.class);
        if (surah != null) {
            String documentId = documentSnapshot.d();
            i.p.c.h_2.d(documentId, "documentSnapshot.id");
            surah.setId(documentId);
        } else {
            surah = null;
        }
        i.p.c.h_2.c(surah);
        i.p.c.h_2.e(surah, "<set-?>");
        listVerseJuzFragment.surah = surah;
        if (!listVerseJuzFragment.verseItems.isEmpty()) {
            for (AlquranVerseItem alquranVerseItem : listVerseJuzFragment.verseItems) {
                if (alquranVerseItem.suraId == Integer.parseInt(listVerseJuzFragment.getSurah().getId())) {
                    Surah surah2 = listVerseJuzFragment.getSurah();
                    i.p.c.h_2.e(surah2, "<set-?>");
                    alquranVerseItem.dataObject = surah2;
                }
            }
        }
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
