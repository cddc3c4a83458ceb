package app.valdavo.detail;

import android.util.Log;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import e.f.d.o.e_2;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailSnapshotListener implements EventListener<QuerySnapshot> {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailSnapshotListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException e) {
        ValdaVoDetailActivity this$0 = this.activity;
        if (e != null) {
            Log.e("LISTENING ERROR", "Listen failed.", e);
            e_2 errorHandler = this$0.errorLogger;
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            errorHandler.b(message);
        } else {
            this$0.parseSnapshot(result);
            this$0.showValdaVoDetails(this$0.valdaVoDetails);
        }
    }
}
