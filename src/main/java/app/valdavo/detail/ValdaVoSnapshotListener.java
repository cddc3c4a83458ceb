package app.valdavo.detail;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import e.f.d.o.e_2;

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
            this$0.adapter.setItems(this$0.valdaVoItems);
            ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVo)).setRefreshing(false);
        }
    }
}
