/*
 * Pull-to-refresh handler for the inspiration list: it turns the spinner on, reads the
 * daily-inspiration collection once and hands the result to the list success or failure listener,
 * and each of those turns the spinner off.
 */
package app.inspiration.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;
import id.mukmin.muslimapp.R;

import java.util.concurrent.Executor;

public final class RefreshInspirationListener implements SwipeRefreshLayout.OnRefreshListener {
    public final InspirationListActivity activity;

    public RefreshInspirationListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefreshListInspiration)).setRefreshing(true);
        // get() reads the collection a single time instead of listening for changes, so the
        // spinner stays on until one of the callbacks below runs.
        Task<QuerySnapshot> task = this.activity.firestore.collection("daily-inspiration").get();
        FirestoreListSuccessListener successListener = new FirestoreListSuccessListener(this.activity);
        // Both callbacks touch views, so they are run on the main thread.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new FirestoreListFailureListener(this.activity));
    }
}
