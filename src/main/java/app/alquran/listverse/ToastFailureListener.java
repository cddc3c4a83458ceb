/*
 * Failure callback for the verse fragment that only shows the connection-error toast for a long
 * duration; the exception is neither logged nor displayed.
 */
package app.alquran.listverse;

import android.widget.Toast;

import id.mukmin.muslimapp.R;

import com.google.android.gms.tasks.OnFailureListener;

public final class ToastFailureListener implements OnFailureListener {
    public final ListVerseFragment fragment;

    public ToastFailureListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        ListVerseFragment listVerseFragment = this.fragment;
        Toast.makeText(listVerseFragment.getContext(), listVerseFragment.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
    }
}
