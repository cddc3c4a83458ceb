package app.alquran.listverse;

public final class ReloadSuccessListener implements e.f.b.d.l.g_2 {
    public final ListVerseJuzFragment fragment;

    public ReloadSuccessListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void a(Object o) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion2;
        i.p.c.h_2.e(listVerseJuzFragment, "this$0");
        listVerseJuzFragment.refreshVerseList();
    }
}
