package app.alquran.listverse;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FetchErrorListener implements OnFailureListener {
    public final ListVerseJuzFragment fragment;

    public FetchErrorListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseJuzFragment, "this$0");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Toast.makeText(listVerseJuzFragment.requireContext(), R.string.connection_error, 1).show();
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        FirebaseCrashlytics logger = listVerseJuzFragment.auth2;
        String message = exception.getMessage();
        if (message == null) {
            message = "";
        }
        logger.log(message);
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
