/*
 * Parses a successful one-off detail query into the activity and rebinds its detail items, the
 * same steps the snapshot listener takes on a live update.
 */
package app.valdavo.detail;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailSuccessListener implements OnSuccessListener<QuerySnapshot> {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailSuccessListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(QuerySnapshot result) {
        ValdaVoDetailActivity this$0 = this.activity;
        this$0.parseSnapshot(result);
        // Unlike the failure path, this one does not switch off the spinner.
        this$0.bindDetailItems(this$0.getDetailItems());
    }
}
