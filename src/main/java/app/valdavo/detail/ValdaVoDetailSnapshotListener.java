/*
 * Receives live updates for the detail query. On an error it logs to logcat and Crashlytics and
 * stops the refresh spinner; otherwise it parses the snapshot into the activity and rebinds the
 * detail items.
 */
package app.valdavo.detail;

import android.util.Log;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailSnapshotListener implements EventListener<QuerySnapshot> {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailSnapshotListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException e) {
        ValdaVoDetailActivity this$0 = this.activity;
        // Firestore passes either an error or a snapshot; the snapshot is read only when e is
        // null.
        if (e != null) {
            Log.e("LISTENING ERROR", "Listen failed.", e);
            FirebaseCrashlytics errorHandler = this$0.getCrashlytics();
            String message = e.getMessage();
            // A null message becomes an empty string before it is sent to Crashlytics.
            if (message == null) {
                message = "";
            }
            errorHandler.log(message);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) this$0.findViewById(id.mukmin.muslimapp.R.id.swipeRefreshValdaVoDetail)).setRefreshing(false);
        } else {
            // The snapshot is parsed into the activity before its items are read back and bound;
            // this branch leaves the spinner as it is.
            this$0.parseSnapshot(result);
            this$0.bindDetailItems(this$0.getDetailItems());
        }
    }
}
