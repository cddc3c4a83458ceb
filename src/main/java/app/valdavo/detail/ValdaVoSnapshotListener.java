/*
 * Receives live updates for the list's Firestore collection. An error is logged to logcat and
 * Crashlytics; a snapshot is parsed into the activity and its items go to the adapter. Both paths
 * stop the refresh spinner.
 */
package app.valdavo.detail;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity;
import id.mukmin.muslimapp.R;

public final class ValdaVoSnapshotListener implements EventListener<QuerySnapshot> {

    public final ValdaVoActivity activity;

    public ValdaVoSnapshotListener(ValdaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException e) {
        ValdaVoActivity this$0 = this.activity;
        // Firestore supplies either an error or a snapshot; the snapshot is read only when e is
        // null.
        if (e != null) {
            Log.e("LISTENING ERROR", "Listen failed.", e);
            FirebaseCrashlytics errorHandler = this$0.getCrashlytics();
            String message = e.getMessage();
            if (message == null) {
                // A null message becomes an empty string before it reaches Crashlytics.
                message = "";
            }
            errorHandler.log(message);
            ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVo)).setRefreshing(false);
        } else {
            // These are the same steps as ValdaVoLoadSuccessListener, so a live update and a
            // manual refresh leave the list and the spinner in the same state.
            this$0.parseSnapshot(result);
            this$0.getAdapter().set(this$0.getItems());
            ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVo)).setRefreshing(false);
        }
    }
}
