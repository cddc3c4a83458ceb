/*
 * Dialog button handler for picking the Quran text. If the chosen title's file is not downloaded
 * for the presenter's type, it opens the download dialog and stops. Otherwise it saves the title
 * as the Quran text, reloads the SettingListActivity items and returns the saved text.
 */
package app.settings.language;

import android.content.DialogInterface;

import app.download.QuranFileManager;
import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class QuranTextSelectionClickListener implements DialogInterface.OnClickListener {
    public final SettingItem item;

    public final QuranSettingItems presenter;

    public QuranTextSelectionClickListener(SettingItem aItem, QuranSettingItems aPresenter) {
        this.item = aItem;
        this.presenter = aPresenter;
    }

    @Override
    public final void onClick(DialogInterface $noName_0, int $noName_1) {
        // Offer a download when the file is not on the device yet
        if (!QuranFileManager.isDownloaded(
                this.item.getTitle(), this.presenter.type)) {
            // The early return leaves the stored Quran text unchanged until the file is present.
            this.presenter.showDownloadDialog(this.presenter.getContext(), this.item.getTitle());
            return;
        }
        // This handler only reaches this point when the file was found, so it never stores a title
        // whose file is reported missing.
        QuranSetting.INSTANCE.setQuranText(this.item.getTitle());
        ((SettingListActivity) this.presenter.getContext()).setItems(this.presenter.getDataList());
        ((SettingListActivity) this.presenter.getContext()).returnResult(QuranSetting.INSTANCE.getQuranText());
    }
}
