/*
 * Success handler for a one-off query: it hands the snapshot to the list activity, pushes the
 * activity's inspiration list into the adapter and stops the swipe-refresh spinner.
 */
package app.inspiration.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import app.inspiration.InspirationItem;
import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;
import id.mukmin.muslimapp.R;

import java.util.List;

public final class FirestoreListSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final InspirationListActivity activity;

    public FirestoreListSuccessListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        // The inspirations field is read only after this call, so the adapter gets whatever list
        // the activity holds once this snapshot has been processed.
        this.activity.populateInspirations(querySnapshot);
        List<InspirationItem> inspirationList = this.activity.inspirations;
        this.activity.adapter.set(inspirationList);
        ((SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefreshListInspiration)).setRefreshing(false);
    }
}
