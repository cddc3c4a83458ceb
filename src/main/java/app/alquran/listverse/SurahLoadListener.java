package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;

import app.quran.data.AlquranVerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Objects;

public final class SurahLoadListener implements e.f.b.d.l.g_2 {
    public final ListVerseFragment fragment;

    public SurahLoadListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void a(Object o) {
        ListVerseFragment listVerseFragment = this.fragment;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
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
        listVerseFragment.surah = surah;
        if (!listVerseFragment.verseItems.isEmpty()) {
            for (AlquranVerseItem alquranVerseItem : listVerseFragment.verseItems) {
                Surah surah2 = listVerseFragment.getSurah();
                Objects.requireNonNull(alquranVerseItem);
                i.p.c.h_2.e(surah2, "<set-?>");
                alquranVerseItem.dataObject = surah2;
            }
        }
        listVerseFragment.verseLiveData.h(listVerseFragment.verseItems);
    }
}
