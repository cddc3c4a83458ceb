package app.alquran.listverse;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import app.utils.AppUtils;
import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/*
 * Adds the selected verse to the user's favorites or removes it from them
 */
public final class FavoriteClickListener2 implements android.view.View.OnClickListener {

  public final ListVerseJuzFragment fragment;

  public FavoriteClickListener2(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
    ListVerseJuzFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    e.f.d.m.i_2 user = fragment.getAuth().f;
    Unit unit;
    if (user == null) {
      unit = null;
    } else {
      if (fragment.getSelectedAlquranVerseItem().isFavorite) {
        fragment.getFavoritesVerseCollRef()
            .j(fragment.getSelectedAlquranVerseItem().verseId)
            .b()
            .h(new ReloadSuccessListener(fragment))
            .f(new ConnectionErrorListener(fragment));

        fragment.getBottomSheetDialog().dismiss();
      } else {
        DocumentReference docRef = fragment.getFavoritesVerseCollRef().j(fragment.getSelectedAlquranVerseItem().verseId);
        Surah favVerse = fragment.getSelectedAlquranVerseItem().dataObject;
        favVerse.setAddedToFavoritesTimestamp(new e.f.d.j_2(new Date()));
        favVerse.setVerseNum(fragment.getSelectedAlquranVerseItem().number);
        docRef
            .d(favVerse, SetOptions.b);
        fragment.getBottomSheetDialog().dismiss();
      }
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      // Not signed in
      AppUtils.ViewUtils.createSignInRequiredDialog(fragment.requireContext()).show();
    }
  }
}
