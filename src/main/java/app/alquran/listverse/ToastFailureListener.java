package app.alquran.listverse;

import android.widget.Toast;

import id.mukmin.muslimapp.R;

public final class ToastFailureListener implements e.f.b.d.l.f_2 {
    public final ListVerseFragment fragment;

    public ToastFailureListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void d(Exception exception) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        i.p.c.h_2.e(exception, "it");
        Toast.makeText(listVerseFragment.getContext(), listVerseFragment.getString(R.string.connection_error), 1).show();
    }
}
