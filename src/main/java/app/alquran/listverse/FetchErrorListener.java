/*
 * Handles a failed Firestore read for the juz fragment. It shows a connection-error toast, logs
 * the exception, and records its message with Crashlytics. It then still calls
 * markDownloadedSurahs with the surahs already held, so the list is refreshed from current state
 * even on failure.
 */
package app.alquran.listverse;

import android.util.Log;
import android.widget.Toast;

import id.mukmin.muslimapp.R;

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
        Toast.makeText(listVerseJuzFragment.requireContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        FirebaseCrashlytics logger = listVerseJuzFragment.crashlytics;
        String message = exception.getMessage();
        // An exception may have no message; an empty string is recorded instead of null.
        if (message == null) {
            message = "";
        }
        logger.log(message);
        listVerseJuzFragment.markDownloadedSurahs(listVerseJuzFragment.verseItems, listVerseJuzFragment.surahs);
    }
}
