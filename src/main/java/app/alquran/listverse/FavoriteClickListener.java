/*
 * Toggles the selected verse's favorite state in Firestore when tapped, or shows a login dialog
 * when no user is signed in. Removing deletes the verse's document, keyed by verseId, from the
 * fragment's favorites collection. Adding stamps the verse's Surah with the current time and verse
 * number and merges it into that document. Both branches close the bottom sheet right after
 * starting the write, without waiting for it to finish.
 */
package app.alquran.listverse;

import android.content.Context;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import app.util.ViewUtils;

import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Date;

import kotlin.Unit;
import com.google.firebase.Timestamp;

public final class FavoriteClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public FavoriteClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        // Stays null only when no user is signed in, and that null is what opens the login dialog
        // below.
        Unit unit;
        ListVerseFragment listVerseFragment = this.fragment;
        if (listVerseFragment.getAuth().getCurrentUser() == null) {
            unit = null;
        } else {
            if (listVerseFragment.getSelectedAlquranVerseItem().isFavorite) {
                listVerseFragment.getFavoritesVerseCollRef().document(listVerseFragment.getSelectedAlquranVerseItem().verseId).delete()
                        .addOnSuccessListener(new FavoriteUpdateSuccessListener(listVerseFragment)).addOnFailureListener(new ToastFailureListener(listVerseFragment));
                listVerseFragment.getBottomSheetDialog().dismiss();
            } else {
                DocumentReference reference = listVerseFragment.getFavoritesVerseCollRef().document(listVerseFragment.getSelectedAlquranVerseItem().verseId);
                Surah surah = listVerseFragment.getSelectedAlquranVerseItem().dataObject;
                // Mutates the item's own dataObject in place, so the timestamp and verse number
                // stay on it locally after the write.
                surah.setAddedToFavoritesTimestamp(new Timestamp(new Date()));
                surah.setVerseNum(listVerseFragment.getSelectedAlquranVerseItem().number);
                reference.set(surah, SetOptions.merge()).addOnFailureListener(new ToastFailureListener(listVerseFragment));
                listVerseFragment.getBottomSheetDialog().dismiss();
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Context requireContext = listVerseFragment.requireContext();
            ViewUtils.createLoginDialog(requireContext).show();
        }
    }
}
