package app.alquran.listverse;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import id.mukmin.muslimapp.R;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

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
    ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
    Fragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(it, "it");
    Toast.makeText(fragment.getContext(), fragment.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
  }
}
