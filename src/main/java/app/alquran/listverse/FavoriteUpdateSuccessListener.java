package app.alquran.listverse;

import app.quran.data.AlquranVerseItem;

public final class FavoriteUpdateSuccessListener implements e.f.b.d.l.g_2 {
    public final ListVerseFragment fragment;

    public FavoriteUpdateSuccessListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void a(Object o) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        for (AlquranVerseItem alquranVerseItem : listVerseFragment.verseItems) {
            if (i.p.c.h_2.a(alquranVerseItem.verseId, listVerseFragment.getSelectedAlquranVerseItem().verseId)) {
                alquranVerseItem.isFavorite = false;
            }
        }
        listVerseFragment.verseLiveData.h(listVerseFragment.verseItems);
    }
}
