/*
 * Swipe-to-refresh handler for PrineLorActivity. It shows the spinner and fetches the whole
 * doa-harian collection once. It then passes the result to PrineLorSnapshotSuccessListener or a
 * failure to PrineLorLoadFailureListener, and both run on the main thread.
 */
package app.prinelor.detail.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;
import id.mukmin.muslimapp.R;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class PrineLorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PrineLorActivity activity;

    public PrineLorRefreshListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        PrineLorActivity this_ = this.activity;
        ((SwipeRefreshLayout) this_.findViewById(R.id.swipeRefreshPrineLor)).setRefreshing(true);
        // This is a one-shot get() rather than a snapshot listener, so later changes to the
        // collection are not picked up by this refresh.
        Task<QuerySnapshot> task = this_.db.collection("doa-harian").get();
        PrineLorSnapshotSuccessListener onSuccessListener = new PrineLorSnapshotSuccessListener(this_);
        Objects.requireNonNull(task);
        // Using the main-thread executor lets both callbacks update views and the activity's list
        // directly.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, onSuccessListener);
        task.addOnFailureListener(executor, new PrineLorLoadFailureListener(this_));
    }
}
