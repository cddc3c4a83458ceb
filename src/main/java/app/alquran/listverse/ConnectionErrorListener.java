/*
 * Failure callback used by the favorite toggle. On any failure it shows the connection_error
 * string as a long toast; the exception itself is never inspected.
 */
package app.alquran.listverse;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import id.mukmin.muslimapp.R;

import com.google.android.gms.tasks.OnFailureListener;

/*
 * Implementations of FAILURE Listeners
 */
public final class ConnectionErrorListener implements OnFailureListener {

  public final ListVerseJuzFragment fragment;

  public ConnectionErrorListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onFailure(Exception it) {
    Fragment fragment = this.fragment;
    Toast.makeText(fragment.getContext(), fragment.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
  }
}
