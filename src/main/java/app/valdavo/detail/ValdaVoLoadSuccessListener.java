/*
 * Parses a successful list query into the activity, hands the resulting items to its adapter and
 * stops the refresh spinner.
 */
package app.valdavo.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity;
import id.mukmin.muslimapp.R;

public final class ValdaVoLoadSuccessListener implements OnSuccessListener<QuerySnapshot> {

    public final ValdaVoActivity activity;

    public ValdaVoLoadSuccessListener(ValdaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(QuerySnapshot result) {
        ValdaVoActivity this$0 = this.activity;
        this$0.parseSnapshot(result);
        // The adapter receives the items only after parseSnapshot has run, and the spinner stops
        // only after the list has been updated.
        this$0.getAdapter().set(this$0.getItems());
        ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVo)).setRefreshing(false);
    }
}
