/*
 * Dialog button handler that starts a download of the file named by title. It passes the
 * presenter, the presenter's type and the current Quran language to QuranFileManager.downloadFile.
 */
package app.settings.language;

import android.content.DialogInterface;

import app.download.QuranFileManager;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class ShowDialogClickListener implements DialogInterface.OnClickListener {

    public final String title;

    public final QuranSettingItems presenter;

    public ShowDialogClickListener(String aTitle, QuranSettingItems aPresenter) {
        this.title = aTitle;
        this.presenter = aPresenter;
    }

    @Override
    public final void onClick(DialogInterface $noName_0, int $noName_1) {
        QuranFileManager instance = QuranFileManager.INSTANCE;
        String title = this.title;
        // The language is read when the button is clicked, not when the listener is built, so a
        // later language change is picked up.
        String link = QuranSetting.INSTANCE.getQuranLanguage();
            instance.downloadFile(title, this.presenter, this.presenter.type, link);
    }
}
