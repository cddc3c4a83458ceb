/*
 * Realtime listener for the inspiration list: Firestore calls onEvent with either an exception or
 * a snapshot, and each call ends by stopping the swipe-refresh spinner.
 */
package app.inspiration.detail;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import app.inspiration.InspirationItem;
import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;
import id.mukmin.muslimapp.R;

import java.util.List;

public final class SnapshotListener implements EventListener<QuerySnapshot> {
    public final InspirationListActivity activity;

    public SnapshotListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException firebaseFirestoreException) {
        // On error the current list and adapter stay as they are; the failure is only recorded in
        // logcat and Crashlytics, and a null message is sent as an empty string.
        if (firebaseFirestoreException != null) {
            Log.e("LISTENING ERROR", "Listen failed.", firebaseFirestoreException);
            com.google.firebase.crashlytics.FirebaseCrashlytics errorLogger = this.activity.firebaseInstance;
            String message = firebaseFirestoreException.getMessage();
            errorLogger.log(message == null ? "" : message);
            ((SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefreshListInspiration)).setRefreshing(false);
        } else {
            // Same order as the one-off success path: the activity processes the snapshot first,
            // and then its inspirations list is given to the adapter.
            this.activity.populateInspirations(snapshot);
            List<InspirationItem> inspirationList = this.activity.inspirations;
            this.activity.adapter.set(inspirationList);
            ((SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefreshListInspiration)).setRefreshing(false);
        }
    }
}
