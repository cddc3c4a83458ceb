/*
 * Opens the sign-in activity when the view it is attached to is clicked, using an intent built by
 * UserAuthActivity.
 */
package app.favorites.fragment;

import android.content.Context;
import android.view.View;

import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity;

public final class FavoriteVerseLoginClickListener implements View.OnClickListener {
    public final QuranFavouriteFragment fragment;

    public FavoriteVerseLoginClickListener(QuranFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws if the fragment is not attached, so a click after detach fails
        // instead of starting the activity.
        Context context = fragment.requireContext();
        fragment.startActivity(UserAuthActivity.Companion.createIntent(context));
    }
}
