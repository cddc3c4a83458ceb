/*
 * Reloads the list on pull-to-refresh: shows the spinner, runs a one-off get() on the activity's
 * collection and routes the result to ValdaVoLoadSuccessListener or ValdaVoFailureListener, both
 * of which stop the spinner.
 */
package app.valdavo.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity;
import id.mukmin.muslimapp.R;

import java.util.concurrent.Executor;

public final class ValdaVoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ValdaVoActivity activity;

    public ValdaVoRefreshListener(ValdaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ValdaVoActivity this$0 = this.activity;
        ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshValdaVo)).setRefreshing(true);
        // Each refresh builds new listener objects, all tied to the same activity.
        Task<QuerySnapshot> task = this$0.getCollection().get();
        ValdaVoLoadSuccessListener successListener = new ValdaVoLoadSuccessListener(this$0);
        // Callbacks are posted to the main thread because they update views.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new ValdaVoFailureListener(this$0));
    }
}
