/*
 * Reloads the activity's detail list on pull-to-refresh. It shows the spinner and queries the
 * activity's detail collection for documents whose doaHarianId field equals the activity's current
 * id. The result goes to PrineLorDetailListSuccessListener or
 * PrineLorDetailListLoadFailureListener on the main thread.
 */
package app.prinelor.detail.refresh;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;
import id.mukmin.muslimapp.R;

import java.util.concurrent.Executor;

public final class PrineLorDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailRefreshListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshPrineLorDetail)).setRefreshing(true);
        Log.e("INTENT", activity.getDuaHarianId());
        // This is a one-off get() rather than a snapshot listener, so later changes appear only on
        // the next refresh.
        Task<QuerySnapshot> task = activity.getDoaHarianDetailRef().whereEqualTo("doaHarianId", activity.getDuaHarianId()).get();
        // Both callbacks touch the activity's views, so they are delivered on the main thread.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, new PrineLorDetailListSuccessListener(activity));
        task.addOnFailureListener(executor, new PrineLorDetailListLoadFailureListener(activity));
    }
}
