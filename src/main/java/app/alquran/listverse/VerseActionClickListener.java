package app.alquran.listverse;

import android.view.View;

import app.download.QuranFileManager;
import app.quran.data.AlquranVerseItem;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class VerseActionClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseActionClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseFragment, "this$0");
        QuranFileManager fileManager = QuranFileManager.instance;
        AlquranVerseItem selectedAlquranVerseItem = listVerseFragment.getSelectedAlquranVerseItem();
        FragmentActivity requireActivity = listVerseFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        fileManager.shareItem(selectedAlquranVerseItem, requireActivity, listVerseFragment.suraName);
        listVerseFragment.getBottomSheetDialog().dismiss();
    }
}
