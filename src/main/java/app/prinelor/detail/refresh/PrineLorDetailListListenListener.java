/*
 * Snapshot listener for the dua list query of PrineLorDetailListActivity. On an error it logs to
 * Logcat and Crashlytics and stops the swipe-refresh spinner. On a result it rebuilds duaList
 * through populateDuaList, then redraws the screen by merging duaList with favoriteDuaList.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

public final class PrineLorDetailListListenListener implements EventListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListListenListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        PrineLorDetailListActivity this_ = this.activity;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        if (firebaseFirestoreException != null) {
            Log.e("LISTENING ERROR", "Listen failed.", firebaseFirestoreException);
            FirebaseCrashlytics firebaseCrashlytics = this_.crashlytics;
            String message = firebaseFirestoreException.getMessage();
            firebaseCrashlytics.log(message == null ? "" : message);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this_.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshPrineLorDetail)).setRefreshing(false);
            // Returning here leaves duaList untouched, so the screen keeps showing the last data
            // that loaded successfully.
            return;
        }
        if (querySnapshot != null) { // an empty result also shows (and stops the spinner)
            // populateDuaList must run before refreshDuaList, because the refresh reads the
            // duaList that it fills.
            this_.populateDuaList(querySnapshot);
            this_.refreshDuaList(this_.duaList, this_.favoriteDuaList);
        }
    }
}
