/*
 * Drives the verse fragment from the states its view model emits. Loading shows the progress view.
 * VersesLoaded hides it, stores the verses in ayas, rebuilds verseItems, publishes them through
 * verseLiveData, and may scroll once to a focus verse. Failed hides the progress view and toasts
 * the error text when there is one.
 */
package app.alquran.listverse;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.download.Failed;
import app.download.Loading;
import app.download.XmlModelBase;
import app.viewmodel.QuranViewModel.VersesLoaded;
import app.quran.data.AlquranVerseItem;
import app.quran.data.VerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

import java.util.Collection;
import java.util.List;

import androidx.lifecycle.Observer;

public final class ViewStateObserver implements Observer<Object> {
    public final ListVerseFragment fragment;

    public ViewStateObserver(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public void onChanged(Object o) {
        String meaning;
        ListVerseFragment listVerseFragment = this.fragment;
        // The cast throws ClassCastException for any value that is not an XmlModelBase.
        XmlModelBase xmlModelBase = (XmlModelBase) o;
        View view = null;
        if (xmlModelBase instanceof Loading) {
            View view2 = listVerseFragment.getView();
            if (view2 != null) {
                view = view2.findViewById(R.id.quranListAyatProgress);
            }
            view.setVisibility(View.VISIBLE);
        } else if (xmlModelBase instanceof VersesLoaded) {
            View view3 = listVerseFragment.getView();
            if (view3 == null) {
                view3 = null;
            } else {
                view3 = view3.findViewById(R.id.quranListAyatProgress);
            }
            view3.setVisibility(View.GONE);
            VersesLoaded versesLoaded = (VersesLoaded) xmlModelBase;
            Collection<VerseItem> collection = versesLoaded.getVersesList();
            boolean isEmpty = false;
            // A null or empty verse list leaves ayas and verseItems as they were, so only the
            // progress view is hidden and the shown verses stay.
            if (collection == null || collection.isEmpty()) {
                isEmpty = true;
            }
            if (!isEmpty) {
                List<VerseItem> list = versesLoaded.getVersesList();
                listVerseFragment.ayas = list;
                Log.d("Jumlah ayat:", "Jumlah ayat adalah : " + list.size());
                if (!listVerseFragment.ayas.isEmpty()) {
                    // Cleared before refilling so a repeated emission replaces the items instead
                    // of appending duplicates.
                    listVerseFragment.verseItems.clear();
                    for (VerseItem verseItem : listVerseFragment.ayas) {
                        List<AlquranVerseItem> list2 = listVerseFragment.verseItems;
                        // String.valueOf turns a null field into the text "null" rather than a
                        // null String.
                        String verseId = String.valueOf(verseItem == null ? null : verseItem.id);
                        String verseArab = String.valueOf(verseItem == null ? null : verseItem.verseArab);
                        String verseRead = String.valueOf(verseItem == null ? null : verseItem.verseRead);
                        // Only the exact setting "Bahasa Indonesia" picks verseMeansId; any other
                        // language value picks verseMeansEn.
                        if ("Bahasa Indonesia".equals(QuranSetting.INSTANCE.getQuranLanguage())) {
                            if (verseItem != null) {
                                meaning = verseItem.verseMeansId;
                            } else {
                                meaning = null;
                            }
                        } else if (verseItem != null) {
                            meaning = verseItem.verseMeansEn;
                        } else {
                            meaning = null;
                        }
                        String verseMeaning = String.valueOf(meaning);
                        int number = verseItem.number;
                        // Each item gets the fragment's surah, or a new empty Surah when none is
                        // loaded yet. Its favorite flag always starts false.
                        Surah surah = listVerseFragment.surah != null ? listVerseFragment.surah : new Surah();
                        int suraId = Integer.parseInt(listVerseFragment.getSuraId());
                        list2.add(new AlquranVerseItem(listVerseFragment, verseId, verseArab, verseRead, verseMeaning, number, false, surah, suraId, R.id.verse_item, "",
                                "", 0));
                    }
                    listVerseFragment.verseLiveData.set(listVerseFragment.verseItems);
                    // Scrolls at most once per fragment, because scrolledToFocus is set before
                    // scrolling and later emissions skip this block. A focusVerseNumber below 1
                    // means there is no focus verse.
                    if (listVerseFragment.verseItems.size() > 0 && !listVerseFragment.scrolledToFocus && listVerseFragment.focusVerseNumber >= 1) {
                        listVerseFragment.scrolledToFocus = true;
                        View view4 = listVerseFragment.getView();
                        // Scrolls only when the list view is found; the target is focusVerseNumber
                        // minus one, so verse number 5 scrolls to position 4, the fifth item.
                        if ((view4 == null ? null : view4.findViewById(R.id.quranListAyatRvQuran)) != null) {
                            View view5 = listVerseFragment.getView();
                            if (view5 != null) {
                                view = view5.findViewById(R.id.quranListAyatRvQuran);
                            }
                            ((RecyclerView) view).smoothScrollToPosition(listVerseFragment.focusVerseNumber - 1);
                        }
                    }
                }
            }
        } else if (xmlModelBase instanceof Failed) {
            View view6 = listVerseFragment.getView();
            // When the fragment has no view this falls back to the still-null view, and hiding is
            // then skipped.
            View progressView = view6 != null ? view6.findViewById(R.id.quranListAyatProgress) : view;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            Failed failed = (Failed) xmlModelBase;
            // A Failed state without error text hides the progress view but shows no toast.
            if (failed.error != null) {
                Context context = listVerseFragment.requireContext();
                String error = failed.error;
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
