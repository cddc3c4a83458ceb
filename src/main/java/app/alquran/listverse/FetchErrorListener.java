package app.alquran.listverse;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

public final class FetchErrorListener implements e.f.b.d.l.f_2 {
    public final ListVerseJuzFragment fragment;

    public FetchErrorListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void d(Exception exception) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion2;
        i.p.c.h_2.e(listVerseJuzFragment, "this$0");
        i.p.c.h_2.e(exception, "exception");
        Toast.makeText(listVerseJuzFragment.requireContext(), R.string.connection_error, 1).show();
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        e.f.d.o.e_2 logger = listVerseJuzFragment.auth2;
        String message = exception.getMessage();
        if (message == null) {
            message = "";
        }
        logger.b(message);
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
