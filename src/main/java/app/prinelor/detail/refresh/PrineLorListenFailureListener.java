/*
 * Snapshot listener for PrineLorActivity's dua list that handles both errors and results. On an
 * error it logs to Logcat and Crashlytics, stops the swipe-refresh spinner and returns. Otherwise
 * it passes the snapshot to updateDuaList, then shows duaList through sortAndDisplay.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;

public final class PrineLorListenFailureListener implements EventListener {
    public final PrineLorActivity activity;

    public PrineLorListenFailureListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        PrineLorActivity this_ = this.activity;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        if (firebaseFirestoreException != null) {
            Log.e("LISTENING ERROR", "Listen failed.", firebaseFirestoreException);
            FirebaseCrashlytics firebaseCrashlytics = this_.crashlytics;
            String message = firebaseFirestoreException.getMessage();
            firebaseCrashlytics.log(message == null ? "" : message);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this_.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshPrineLor)).setRefreshing(false);
            // Returning here skips the update, so the list shown before the error stays on screen.
            return;
        }
        // updateDuaList must run first, because sortAndDisplay reads the duaList it rebuilds.
        this_.updateDuaList(querySnapshot);
        this_.sortAndDisplay(this_.duaList);
    }
}
