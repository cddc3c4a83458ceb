/*
 * Reports a tap on a translation row's delete control by calling a two-argument callback with the
 * row's item and its adapter position at tap time.
 */
package app.settings.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class SettingItemDeleteListener implements View.OnClickListener {

    public final Function2 onItemDelete;

    public final QuranTranslationSettingItem settingItem;

    /**
     * The position is read from this holder on each tap, so it reflects where the row sits when
     * tapped, not when the listener was made.
     */
    public final QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder holder;

    public SettingItemDeleteListener(Function2 onItemDelete,
                                     QuranTranslationSettingItem settingItem,
                                     QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder holder) {
        this.onItemDelete = onItemDelete;
        this.settingItem = settingItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Function2 onItemDelete = this.onItemDelete;
        QuranTranslationSettingItem settingItem = this.settingItem;
        QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder this$0 = this.holder;
        // The item comes first, then the position.
        onItemDelete.invoke(settingItem, this$0.getAdapterPosition());
    }
}
