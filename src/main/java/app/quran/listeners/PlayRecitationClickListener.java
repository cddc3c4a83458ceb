/*
 * Click handler that plays the recitation of the sura whose page is open, but only if its audio is
 * already downloaded. It checks the download through QuranFileManager for the sura id, the
 * recitation-source setting type and the current Quran language. When it is absent, the tap does
 * nothing and gives no feedback.
 */
package app.quran.listeners;

import android.view.View;

import app.download.AppConstants;
import app.download.QuranFileManager;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class PlayRecitationClickListener implements View.OnClickListener {
    public final ListVerseAlquranActivity activity;

    public PlayRecitationClickListener(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isSharedDownloaded = QuranFileManager.instance.isDownloaded(
                activity.suraAdapter.fragmentsList.get(activity.currentIndex).getSuraId(),
                SettingType.QURAN_RECITATION_SOURCE,
                QuranSetting.INSTANCE.getQuranLanguage()
        );

        if(isSharedDownloaded) {
            StringBuilder builder = new StringBuilder();
            // The audio path is the folder mapped to the chosen reciter in RECITER_FILES, a slash,
            // then the sura id: a folder "abc" and sura "36" give "abc/36". The path goes to
            // playSuraAudio with -1 for both remaining arguments.
            builder.append(AppConstants.RECITER_FILES.get(QuranSetting.INSTANCE.getQuranRecitationSource())).append('/');
            activity.playSuraAudio(builder.append(activity.suraAdapter.fragmentsList.get(activity.currentIndex).getSuraId()).toString(), -1, -1);
        }
    }
}
