package app.alquran.listverse;

import android.view.View;
import android.widget.Button;

import app.download.QuranFileManager;

import id.mukmin.muslimapp.R;

public final class HideProgressClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public HideProgressClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        i.p.c.h_2.e(listVerseFragment, "this$0");
        View view2 = listVerseFragment.getView();
        if (view2 == null) {
            view2 = null;
        } else {
            view2 = view2.findViewById(R.id.quranListAyatProgress);
        }
        view2.setVisibility(8);
        View view3 = listVerseFragment.getView();
        View progressView = null;
        if (view3 != null) {
            progressView = view3.findViewById(R.id.quranListAyatProgress);
        }
        // The cancel button is looked up inside the progress view
        Button button = (Button) progressView.findViewById(R.id.pbCancel);
        button.setVisibility(8);
        e.f.d.b0.b0<e.f.d.b0.c_2.a> storageTask = QuranFileManager.currentTask;
        if (storageTask != null) {
            i.p.c.h_2.c(storageTask);
            storageTask.K(new int[]{256, 32}, true);
        }
    }
}
