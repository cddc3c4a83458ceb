/*
 * Handles a failed one-off fetch of favourite verses started by FavoriteVerseRefreshListener. It
 * logs the error to Logcat and to the fragment's Firebase logger, then stops the pull-to-refresh
 * spinner if the fragment's view still exists.
 */
package app.favorites.fragment;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;

import id.mukmin.muslimapp.R;

public final class FavoriteVerseFailureListener implements OnFailureListener {
    public final QuranFavouriteFragment fragment;

    public FavoriteVerseFailureListener(QuranFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        String message = exception.getMessage();
        // A null exception message is replaced with an empty string before it is passed to the
        // logger.
        fragment.getFirebaseInstance().log(message == null ? "" : message);
        // When the view has been destroyed, getView() is null and the spinner update is skipped.
        View view = fragment.getView();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.favouriteQuranSwipeRefresh));
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }
}
