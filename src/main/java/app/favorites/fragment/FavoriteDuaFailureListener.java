package app.favorites.fragment;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FavoriteDuaFailureListener implements OnFailureListener {
    public final PrineLorFavouriteFragment fragment;

    public FavoriteDuaFailureListener(PrineLorFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("ERROR FIRESTORE", "Error getting documents.", exception);
        String message = exception.getMessage();
        fragment.getFirebaseInstance().log(message == null ? "" : message);
    }
}
