/*
 * Plays the selected surah's recitation, or offers to download it first. If the audio is
 * downloaded for the current recitation source, the host is a ListVerseAlquranActivity and surah
 * numbers have arrived, it gathers the loaded verses of the selected surah and sorts them with
 * VerseNumberComparator. It then asks the activity to play from the selected verse to the last
 * gathered verse, using a path made of the reciter folder and the surah id. Otherwise it dismisses
 * the sheet and shows a yes/no dialog whose yes button starts the surah download.
 */
package app.alquran.listverse;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.download.AppConstants;
import app.download.QuranFileManager;
import app.quran.data.VerseItem;
import app.quran.data.VerseWithJuz;
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


public final class PlayRecitationClickListener implements android.view.View.OnClickListener {

  public final ListVerseJuzFragment fragment;

  public PlayRecitationClickListener(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ListVerseJuzFragment fragment = this.fragment;
    // Availability is checked by the surah id as a string together with the recitation-source
    // setting type, so each reciter's files count separately.
    if(QuranFileManager.isDownloaded(String.valueOf(fragment.getSelectedAlquranVerseItem().suraId), SettingType.QURAN_RECITATION_SOURCE)) {
      fragment.getBottomSheetDialog().dismiss();
      FragmentActivity activity = fragment.requireActivity();
      if (activity instanceof ListVerseAlquranActivity) {
        // selectedNumbers is filled by SurahIdsObserver; while it is empty nothing plays and the
        // sheet is only dismissed.
        if(!fragment.selectedNumbers.isEmpty()) {
          // The audio path is the reciter folder mapped from the current recitation source plus
          // "/" and the surah id, e.g. surah 18 gives "<folder>/18".
          String subUrl = AppConstants.RECITER_FILES
              .get(QuranSetting.INSTANCE.getQuranRecitationSource()) + "/" + fragment.getSelectedAlquranVerseItem().suraId;
          ArrayList<VerseItem> temp = new ArrayList<>();
          Iterator<VerseWithJuz> it = fragment.versesWithJuz.iterator();
          while (it.hasNext()) {
            VerseWithJuz verseItem = (VerseWithJuz) it.next();
            VerseItem verseItem2;
            // Entries with a null wrapper or a null verseItem yield a null suraId and are skipped.
            Integer suraId = (verseItem == null || (verseItem2 = verseItem.verseItem) == null) ? null : verseItem2.suraId;
            int suraId2 = fragment.getSelectedAlquranVerseItem().suraId;
            if (suraId != null && suraId.intValue() == suraId2) {
              temp.add(verseItem.verseItem);
            }
          }
          // A list of zero or one verse needs no sorting.
          if (temp.size() > 1) {
            Collections.sort(temp, new VerseNumberComparator<>(fragment));
          }
          ListVerseAlquranActivity activity2 = (ListVerseAlquranActivity) activity;
          // The range ends at the number of the last element after sorting: selecting verse 5 when
          // the sorted list ends with verse 7 plays verses 5 through 7.
          VerseItem lastVerse = temp.get(temp.size() - 1);
          activity2.playSuraAudio(subUrl,
              fragment.getSelectedAlquranVerseItem().number,
              lastVerse.number);
        }
        fragment.getBottomSheetDialog().dismiss();
      }
    } else {
      // The sheet is closed before the prompt opens, so only the dialog stays on screen.
      fragment.getBottomSheetDialog().dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
      // The message joins the murottal_audio text, the recitation source name, the untuk text, the
      // surah name and the download_not_yet text, separated by spaces.
      builder.setMessage(fragment.getString(R.string.murottal_audio) +
          " " +
          QuranSetting.INSTANCE.getQuranRecitationSource() +
          " " +
          fragment.getString(R.string.untuk) +
          " " +
          fragment.suraName +
          " " +
          fragment.getString(R.string.download_not_yet));
      // Yes hands over to SurahDownloadClickListener for this fragment; no only dismisses the
      // dialog.
      builder
          .setPositiveButton(R.string.yes,
              new SurahDownloadClickListener(fragment))
          .setNegativeButton(R.string.no,
              DismissDialogListener.INSTANCE)
          .show();
    }
  }
}
