package app.alquran.listverse;

import android.view.View;

import app.download.QuranFileManager;
import app.quran.data.AlquranVerseItem;

public final class VerseActionClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public VerseActionClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        QuranFileManager fileManager = QuranFileManager.instance;
        AlquranVerseItem selectedAlquranVerseItem = listVerseFragment.getSelectedAlquranVerseItem();
        d.l.c.m_2 requireActivity = listVerseFragment.requireActivity();
        i.p.c.h_2.d(requireActivity, "requireActivity()");
        fileManager.shareItem(selectedAlquranVerseItem, requireActivity, listVerseFragment.suraName);
        listVerseFragment.getBottomSheetDialog().dismiss();
    }
}
