/*
 * Handles a pull-to-refresh on the favourite verse list. For a signed-in user, it runs the live
 * listener's newest-first query again as a one-off fetch. The result goes to
 * FavoriteVerseSuccessListener or FavoriteVerseFailureListener on the main thread. When no one is
 * signed in, it only redraws the surahs the fragment already holds.
 */
package app.favorites.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import id.mukmin.muslimapp.R;

import java.util.concurrent.Executor;

public final class FavoriteVerseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final QuranFavouriteFragment fragment;

    public FavoriteVerseRefreshListener(QuranFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        com.google.firebase.auth.FirebaseUser user = fragment.getAuth().getCurrentUser();
        if (user != null) {
            View view = fragment.getView();
            SwipeRefreshLayout layout = (SwipeRefreshLayout) (view == null ? null
                    : view.findViewById(R.id.favouriteQuranSwipeRefresh));
            if (layout != null) {
                layout.setRefreshing(true);
            }
            // Uses the collection reference stored on the fragment by FavoriteVerseAuthListener
            // for the current user.
            Query query = fragment.favoritesVerseCollRef;
            Task<QuerySnapshot> task = query.orderBy("addedToFavoritesTimestamp", Query.Direction.DESCENDING).get();
            // Both callbacks touch views, so they are delivered on the main thread.
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, new FavoriteVerseSuccessListener(fragment));
            task.addOnFailureListener(executor, new FavoriteVerseFailureListener(fragment));
        } else {
            // Signed out: show what is already loaded
            fragment.showSurahs(fragment.getSurahs());
        }
    }
}
