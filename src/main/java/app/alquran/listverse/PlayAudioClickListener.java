/*
 * Plays recitation audio for the selected verse when this sura's audio is already downloaded, and
 * otherwise asks whether to download it. Playback runs from the selected verse to the last entry
 * of the fragment's ayas list. In the download prompt, yes starts a ListVerseBottomSheetLambda
 * through VerseDownloadClickListener and no only closes the prompt.
 */
package app.alquran.listverse;

import android.view.View;

import app.download.AppConstants;
import app.download.QuranFileManager;
import app.quran.data.VerseItem;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class PlayAudioClickListener implements View.OnClickListener {
    public final ListVerseFragment fragment;

    public PlayAudioClickListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    public final void onClick(View view) {
        ListVerseFragment listVerseFragment = this.fragment;
        if (QuranFileManager.isDownloaded(listVerseFragment.getSuraId(), SettingType.QURAN_RECITATION_SOURCE)) {
            listVerseFragment.getBottomSheetDialog().dismiss();
            // Playback needs a ListVerseAlquranActivity host; when the fragment is detached or
            // hosted elsewhere nothing plays, though the sheet is already closed.
            if (listVerseFragment.isAdded()) {
                FragmentActivity requireActivity = listVerseFragment.requireActivity();
                if (requireActivity instanceof ListVerseAlquranActivity) {
                    // The path is the reciter folder mapped in RECITER_FILES for the chosen
                    // source, a slash, then the sura id; folder "r" with sura id "2" gives "r/2".
                    String audioPath = String.valueOf(AppConstants.RECITER_FILES.get(QuranSetting.INSTANCE.getQuranRecitationSource())) + "/"
                            + listVerseFragment.getSuraId();
                    List<VerseItem> ayas = listVerseFragment.ayas;
                    // ayas must be non-empty here, because its last entry supplies the end verse:
                    // a sura of 7 verses with verse 3 selected plays 3 through 7.
                    VerseItem lastVerse = ayas.get(ayas.size() - 1);
                    int lastVerseNumber = lastVerse.number;
                    ((ListVerseAlquranActivity) requireActivity).playSuraAudio(audioPath, listVerseFragment.getSelectedAlquranVerseItem().number, lastVerseNumber);
                    listVerseFragment.getBottomSheetDialog().dismiss();
                }
            }
        } else {
            listVerseFragment.getBottomSheetDialog().dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(listVerseFragment.requireContext());
            // The prompt joins five parts with single spaces: the murottal_audio text, the reciter
            // source, the untuk text, the sura name and the download_not_yet text.
            StringBuilder sb = new StringBuilder();
            sb.append((Object) listVerseFragment.getString(R.string.murottal_audio));
            sb.append(' ');
            sb.append((Object) QuranSetting.INSTANCE.getQuranRecitationSource());
            sb.append(' ');
            sb.append((Object) listVerseFragment.getString(R.string.untuk));
            sb.append(' ');
            sb.append((Object) listVerseFragment.suraName);
            sb.append(' ');
            sb.append((Object) listVerseFragment.getString(R.string.download_not_yet));
            String message = sb.toString();
            builder.setMessage(message);
            builder.setPositiveButton(R.string.yes, new VerseDownloadClickListener(listVerseFragment)).setNegativeButton(R.string.no, DismissClickListener.INSTANCE).show();
        }
    }
}
