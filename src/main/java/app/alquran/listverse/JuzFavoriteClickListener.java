/*
 * Toggles the selected verse's favorite state in Firestore from the bottom sheet. For a signed-in
 * user, the document keyed by the verse's verseId in the favorites collection is deleted if the
 * verse is a favorite, and the list reloads on success. Otherwise the verse's Surah object is
 * stamped with the current time and verse number and merged into that document. Both branches
 * dismiss the sheet at once, without waiting for the write. Signed-out users get a login dialog
 * instead.
 */
package app.alquran.listverse;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import app.util.ViewUtils;
import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Date;

import kotlin.Unit;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;

/*
 * Adds the selected verse to the user's favorites or removes it from them
 */
public final class JuzFavoriteClickListener implements android.view.View.OnClickListener {

  public final ListVerseJuzFragment fragment;

  public JuzFavoriteClickListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ListVerseJuzFragment fragment = this.fragment;

    FirebaseUser user = fragment.getAuth().getCurrentUser();
    // unit stays null only when no user is signed in; the check at the end turns that into the
    // login prompt.
    Unit unit;
    if (user == null) {
      unit = null;
    } else {
      if (fragment.getSelectedAlquranVerseItem().isFavorite) {
        fragment.getFavoritesVerseCollRef()
            .document(fragment.getSelectedAlquranVerseItem().verseId)
            .delete()
            .addOnSuccessListener(new ReloadSuccessListener(fragment))
            .addOnFailureListener(new ConnectionErrorListener(fragment));

        fragment.getBottomSheetDialog().dismiss();
      } else {
        DocumentReference docRef = fragment.getFavoritesVerseCollRef().document(fragment.getSelectedAlquranVerseItem().verseId);
        // This is the selected item's own Surah object, so the timestamp and verse number set
        // below also change the in-memory item.
        Surah favVerse = fragment.getSelectedAlquranVerseItem().dataObject;
        favVerse.setAddedToFavoritesTimestamp(new Timestamp(new Date()));
        favVerse.setVerseNum(fragment.getSelectedAlquranVerseItem().number);
        docRef
            .set(favVerse, SetOptions.merge())
            .addOnFailureListener(new ConnectionErrorListener(fragment));
        fragment.getBottomSheetDialog().dismiss();
      }
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      // Not signed in
      ViewUtils.createLoginDialog(fragment.requireContext()).show();
    }
  }
}
