/*
 * Dialog button handler that stores the chosen item's title as the Quran language. It then has the
 * presenter's SettingListActivity reload its items and return the stored language as the result.
 * The presenter's context must be a SettingListActivity, or both casts throw.
 */
package app.settings.language;

import android.content.DialogInterface;

import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class QuranLanguageSelectionClickListener implements DialogInterface.OnClickListener {

    public final SettingItem item;

    public final QuranSettingItems presenter;

    public QuranLanguageSelectionClickListener(SettingItem aItem, QuranSettingItems aPresenter) {
        this.item = aItem;
        this.presenter = aPresenter;
    }

    @Override
        public final void onClick(DialogInterface $noName_0, int $noName_1) {
            // The value is saved before the two calls below, so returnResult reports the value
            // read back from QuranSetting after the change.
            QuranSetting.INSTANCE.setQuranLanguage(this.item.getTitle());
            ((SettingListActivity) this.presenter.getContext()).setItems(this.presenter.getDataList());
            ((SettingListActivity) this.presenter.getContext()).returnResult(QuranSetting.INSTANCE
                .getQuranLanguage());
        }
}
