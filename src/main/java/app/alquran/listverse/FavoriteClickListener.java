package app.alquran.listverse;

import android.content.Context;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import muslim.app.core.common.util.ViewUtils;

import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Date;

public final class FavoriteClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public FavoriteClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        i.j_2 unit;
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        if (listVerseFragment.getAuth().f == null) {
            unit = null;
        } else {
            if (listVerseFragment.getSelectedAlquranVerseItem().isFavorite) {
                listVerseFragment.getFavoritesVerseCollRef().j(listVerseFragment.getSelectedAlquranVerseItem().verseId).b()
                        .h(new FavoriteUpdateSuccessListener(listVerseFragment)).f(new ToastFailureListener(listVerseFragment));
                listVerseFragment.getBottomSheetDialog().dismiss();
            } else {
                DocumentReference reference = listVerseFragment.getFavoritesVerseCollRef().j(listVerseFragment.getSelectedAlquranVerseItem().verseId);
                Surah surah = listVerseFragment.getSelectedAlquranVerseItem().dataObject;
                surah.setAddedToFavoritesTimestamp(new e.f.d.j_2(new Date()));
                surah.setVerseNum(listVerseFragment.getSelectedAlquranVerseItem().number);
                reference.d(surah, SetOptions.b);
                listVerseFragment.getBottomSheetDialog().dismiss();
            }
            unit = i.j_2.a;
        }
        if (unit == null) {
            Context requireContext = listVerseFragment.requireContext();
            i.p.c.h_2.d(requireContext, "requireContext()");
            ViewUtils.createLoginDialog(requireContext).show();
        }
    }
}
