package app.alquran.listverse;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadSuccessListener implements OnSuccessListener<Object> {
    public final ListVerseJuzFragment fragment;

    public ReloadSuccessListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseJuzFragment, "this$0");
        listVerseJuzFragment.refreshVerseList();
    }
}
