/*
 * Reruns the detail activity's stored Firestore query when the user pulls to refresh, showing the
 * spinner first. The result goes to ValdaVoDetailSuccessListener, which parses it and rebinds the
 * items; an error goes to ValdaVoDetailFailureListener, which logs it and hides the spinner.
 */
package app.valdavo.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;
import id.mukmin.muslimapp.R;

import java.util.concurrent.Executor;

public final class ValdaVoDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailRefreshListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ValdaVoDetailActivity this$0 = this.activity;
        ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVoDetail)).setRefreshing(true);
        // The activity must have set valdaVoDetailQuery before a refresh, or get() is called on
        // null.
        Query query = this$0.valdaVoDetailQuery;
        Task<QuerySnapshot> task = query.get();
        ValdaVoDetailSuccessListener successListener = new ValdaVoDetailSuccessListener(this$0);
        // Both callbacks run on the main thread because they touch views.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new ValdaVoDetailFailureListener(this$0));
    }
}
