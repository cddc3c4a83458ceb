/*
 * Turns the view model's verse loading states into the fragment's list items. Loading shows the
 * progress view. A VersesWithJuzLoaded result hides it, stores the verses on the fragment and
 * rebuilds verseItems from scratch, putting a header item before each verse numbered 1 and then
 * one item per verse. It publishes the finished list through verseLiveData. Failed hides the
 * progress view and shows the error text as a toast, if there is any; other result types are
 * ignored.
 */
package app.alquran.listverse;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.fragment.VerseListFragment;
import app.download.Failed;
import app.download.Loading;
import app.download.XmlModelBase;
import app.quran.data.AlquranVerseItem;
import app.quran.data.VerseWithJuz;
import app.viewmodel.QuranViewModel;
import id.selnenor.muslimapp.model.firestore.Surah;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.selnenor.muslimapp.model.xml.Sura;
import id.mukmin.muslimapp.R;

import java.util.Collection;
import java.util.List;

import androidx.lifecycle.Observer;

public final class VerseListObserver implements Observer<Object> {

  public final ListVerseJuzFragment fragment;

  public VerseListObserver(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Observes the verse loading state, shows or hides the progress view
   * and builds the list items of the loaded verses
   */
  @Override
  public final void onChanged(Object o) {
    ListVerseJuzFragment fragment = this.fragment;
    XmlModelBase verseItemResults = (XmlModelBase) o;
    if (verseItemResults instanceof Loading) {
      View view1 = fragment.getView();
      (view1 != null ? view1.findViewById(R.id.quranListAyatProgress) : null)
          .setVisibility(View.VISIBLE);
    } else if (verseItemResults instanceof QuranViewModel.VersesWithJuzLoaded) {
      View view1 = fragment.getView();
      (view1 == null ? null : view1.findViewById(R.id.quranListAyatProgress))
          .setVisibility(View.GONE);
      Collection versesWithJuz = ((QuranViewModel.VersesWithJuzLoaded) verseItemResults).getVersesList();
      // A null or empty list leaves the previous versesWithJuz and verseItems unchanged, so the
      // old list stays on screen.
      if (!(versesWithJuz == null || versesWithJuz.isEmpty())) {
        List<VerseWithJuz> verseList = ((QuranViewModel.VersesWithJuzLoaded)
            verseItemResults).getVersesList();
        fragment.versesWithJuz = verseList;
        if (!fragment.versesWithJuz.isEmpty()) {
          List<AlquranVerseItem> verseItems = fragment.verseItems;
          // The same list object is cleared and refilled, so items from an earlier emission never
          // remain.
          verseItems.clear();

          for (VerseWithJuz verseItem2 : fragment.versesWithJuz)  {
            Integer number;
            if (verseItem2 == null || verseItem2.verseItem == null) {
              number = null;
            } else {
              number = verseItem2.verseItem.number;
            }
            String type;
            String label;
            String text;
            String text2;
            String str4;
            // The first verse of a surah gets a header item before it
            if (number != null && number.intValue() == 1) {
              List<Sura> it = fragment.suras;

              // suras is indexed from 0 while surah ids start at 1, so surah 1 sits at index 0.
              // Only the exact type "Meccan" picks the meccan label; any other value, including a
              // null turned into "null", picks medinan.
              if ("Meccan".equals(String.valueOf((it.get(verseItem2.verseItem.suraId - 1)).getType()))) {
                type = fragment.getString(R.string.meccan);
              } else {
                type = fragment.getString(R.string.medinan);
              }

              label = type;

              text2 = String.valueOf((it.get(verseItem2.verseItem.suraId - 1)).getTName());
              // For a transliterated name T and English name E, the title reads T—"E"; the
              // subtitle reads, for example, the meccan label, then "—7 " and the ayat string for
              // a seven-verse surah.
              str4 = text2 + "—\"" + it.get(verseItem2.verseItem.suraId - 1).getEName() + "\"";

              text = label + "—" + it.get(verseItem2.verseItem.suraId - 1).getAyas() + " " + fragment.getString(R.string.ayat);

              // After this swap, type holds the title and label holds the subtitle, the order in
              // which they are passed to the header item.
              label = text;
              type = str4;
              List<AlquranVerseItem> fieldContainer1 = fragment.verseItems;

              // A header carries empty texts, number 0, a fresh Surah, the header_verse_item view
              // id and juz 0; only its surah id, title and subtitle are real.
              fieldContainer1.add(new AlquranVerseItem(fragment,
                  "","", "", "",
                  0, false,
                  new Surah(),
                  verseItem2.verseItem.suraId,
                  R.id.header_verse_item,
                  type, label, 0));
            }
            List<AlquranVerseItem> fieldContainer2 = fragment.verseItems;
            String id = verseItem2 == null || verseItem2.verseItem == null ? null : verseItem2.verseItem.id;
            // String.valueOf turns a missing field into the text "null" rather than a null
            // reference; the first text argument is the verse id.
            String arabicVerse = String.valueOf(id);
            String verseRead = String.valueOf(verseItem2 == null || verseItem2.verseItem == null ? null : verseItem2.verseItem.verseArab);
            String verseTranslation = String.valueOf(verseItem2 == null || verseItem2.verseItem == null ? null : verseItem2.verseItem.verseRead);
            String translation;
            // Only the exact setting "Bahasa Indonesia" selects the Indonesian meaning; any other
            // value, including null, selects English.
            if ("Bahasa Indonesia".equals(QuranSetting.INSTANCE.getQuranLanguage())) {
              translation = verseItem2 == null || verseItem2.verseItem == null ? null : verseItem2.verseItem.verseMeansId;
            } else {
              translation = verseItem2 == null || verseItem2.verseItem == null ? null : verseItem2.verseItem.verseMeansEn;
            }
            String translation2 = String.valueOf(translation);
            // Regular items use the verse_item view id, empty header strings, a favorite flag of
            // false and the verse's juz id.
            fieldContainer2.add(new AlquranVerseItem(fragment,
                arabicVerse,
                verseRead, verseTranslation,
                translation2, verseItem2.verseItem.number, false,
                new Surah(),
                verseItem2.verseItem.suraId, R.id.verse_item, "", "",
                verseItem2.juzItem.juzId));
          }

          VerseListFragment fragme = fragment;

          // The fragment's own verseItems list is handed to verseLiveData once every item has been
          // added.
          fragme.verseLiveData.set(fragme.verseItems);
        }
      }

    } else if (verseItemResults instanceof Failed) {
      View view1 = fragment.getView();
      // Unlike the other branches, this one checks the progress view for null before hiding it.
      View progress = view1 != null ? view1.findViewById(R.id.quranListAyatProgress) : null;
      if (progress != null) {
        progress.setVisibility(View.GONE);
      }
      // A Failed result with no error text hides the progress view without showing any message.
      if (((Failed) verseItemResults).error != null) {
        Context context = fragment.requireContext();
        String error = ((Failed) verseItemResults).error;
        Toast.makeText(context, (CharSequence) error,
            Toast.LENGTH_LONG).show();
      }
    }
  }
}
