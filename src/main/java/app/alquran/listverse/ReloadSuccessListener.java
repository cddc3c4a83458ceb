/*
 * Success callback for the juz fragment that ignores the task result and only asks the fragment to
 * rebuild its verses through refreshVerseList.
 */
package app.alquran.listverse;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ReloadSuccessListener implements OnSuccessListener<Object> {
    public final ListVerseJuzFragment fragment;

    public ReloadSuccessListener(ListVerseJuzFragment listVerseJuzFragment) {
        this.fragment = listVerseJuzFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseJuzFragment listVerseJuzFragment = this.fragment;
        listVerseJuzFragment.refreshVerseList();
    }
}
