/*
 * Observer for the search screen's result stream that reacts to three model states. Loading
 * changes nothing, and Failed shows its error as a long toast. VersesLoaded rebuilds
 * activity.ayatItems as one QuranSearchItem per run of verses from the same sura, each holding
 * that sura's name, id and matching ayat, and then refreshes quranSearchAdapter.
 */
package app.quran.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.quran.data.QuranSearchAyatItem;
import app.quran.data.QuranSearchItem;
import app.quran.data.VerseItem;
import app.download.Failed;
import app.download.Loading;
import app.download.XmlModelBase;
import app.viewmodel.QuranViewModel.VersesLoaded;

import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SearchResultsObserver implements Observer<XmlModelBase> {
    public final QuranSearchActivity activity;

    public SearchResultsObserver(QuranSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(XmlModelBase model) {
        if (model instanceof Loading) {
            // Nothing to update while loading.
        } else if (model instanceof VersesLoaded) {
            VersesLoaded viewModel = (VersesLoaded) model;
            // Old results are dropped before regrouping, so an empty result list leaves the screen
            // empty.
            activity.ayatItems.clear();
            if (!viewModel.getVersesList().isEmpty()) {
                List<QuranSearchAyatItem> ayatItems = new ArrayList<>();
                VerseItem temp = viewModel.getVersesList().get(0);
                // Starting from the first verse's sura means the first verse never closes an empty
                // group.
                int suraId = temp.suraId;
                // Group consecutive verses by sura; a group is emitted when the sura changes.
                for (VerseItem verse : viewModel.getVersesList()) {
                    if (verse == null || suraId != verse.suraId) {
                        // Sura names are looked up by suraId - 1, so sura 1 is index 0 of
                        // getSuraNames.
                        String suraName = ((ArrayList<String>) activity.getSuraNames()).get(suraId - 1);
                        // Input [sura 2 verse 1, sura 2 verse 5, sura 3 verse 4] closes a sura 2
                        // item with two ayat when verse 4 arrives, then starts the sura 3 group.
                        // Verses must arrive grouped by sura, since a sura seen again later gets a
                        // second item.
                        QuranSearchItem item = new QuranSearchItem(
                                suraName,
                                suraId,
                                CollectionsKt.toList(ayatItems),
                                false
                        );
                        activity.ayatItems.add(item);
                        ayatItems.clear();
                        int verseId = verse.number;
                        // The meaning shown is verseMeansId only when the Quran language is
                        // "Bahasa Indonesia", and verseMeansEn for any other setting.
                        String verseMeans = "Bahasa Indonesia".equals(QuranSetting.INSTANCE.getQuranLanguage()) ? verse.verseMeansId : verse.verseMeansEn;
                        ayatItems.add(new QuranSearchAyatItem(verseId, verseMeans));
                        suraId = verse.suraId;
                    } else {
                        int verseId = verse.number;
                        String verseMeans = "Bahasa Indonesia".equals(QuranSetting.INSTANCE.getQuranLanguage()) ? verse.verseMeansId : verse.verseMeansEn;
                        ayatItems.add(new QuranSearchAyatItem(verseId, verseMeans));
                    }
                }
                // The last sura's group has no following sura to close it: add it here.
                if (!ayatItems.isEmpty()) {
                    String suraName = ((ArrayList<String>) activity.getSuraNames()).get(suraId - 1);
                    activity.ayatItems.add(new QuranSearchItem(suraName, suraId, CollectionsKt.toList(ayatItems), false));
                }
            }
            // The adapter is refreshed even when no verses came back, so cleared results are
            // shown.
            activity.quranSearchAdapter.notifyDataSetChanged();
        } else if (model instanceof Failed) {
            Failed failedViewModel = (Failed) model;
            // A Failed state with a null error shows no message.
            if (null != failedViewModel.error) {
                Toast.makeText(activity, failedViewModel.error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
