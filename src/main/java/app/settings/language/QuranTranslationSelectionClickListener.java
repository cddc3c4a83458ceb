/*
 * Dialog button handler for picking a Quran translation. An undownloaded title opens the download
 * dialog instead. A downloaded title is saved in the slot that matches the current Quran language.
 * After that, the SettingListActivity items are reloaded and the chosen title is returned as the
 * result.
 */
package app.settings.language;

import android.content.DialogInterface;

import app.download.QuranFileManager;
import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import kotlin.jvm.internal.Intrinsics;

public final class QuranTranslationSelectionClickListener implements DialogInterface.OnClickListener {
    public final SettingItem item;

    public final QuranSettingItems presenter;

    public QuranTranslationSelectionClickListener(SettingItem aItem, QuranSettingItems aPresenter) {
        this.item = aItem;
        this.presenter = aPresenter;
    }

    @Override
    public final void onClick(DialogInterface $noName_0, int $noName_1) {
        if (!QuranFileManager.isDownloaded(
                this.item.getTitle(), this.presenter.type)) {
            // The early return means nothing is saved and no result is returned until the file
            // exists.
            this.presenter.showDownloadDialog(this.presenter.getContext(), this.item.getTitle());
            return;
        }

        // The chosen translation is stored per Quran language
        String quranLanguage = QuranSetting.INSTANCE.getQuranLanguage();
        // Only these two language values have a slot. With any other language nothing is stored,
        // but the list is still reloaded and the title is still returned. Example: with the
        // language set to English, the title goes through setQuranTranslationEn.
        if (Intrinsics.areEqual(quranLanguage, "Bahasa Indonesia")) {
            QuranSetting.INSTANCE.setQuranTranslationId(this.item.getTitle());
        } else if (Intrinsics.areEqual(quranLanguage, "English")) {
            QuranSetting.INSTANCE.setQuranTranslationEn(this.item.getTitle());
        }
        ((SettingListActivity) this.presenter.getContext()).setItems(this.presenter.getDataList());
        ((SettingListActivity) this.presenter.getContext()).returnResult(this.item.getTitle());
    }
}
