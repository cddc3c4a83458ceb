/*
 * Reports a tap on a translation setting row by calling a two-argument callback with the row's
 * item and its adapter position at tap time.
 */
package app.settings.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class SettingItemClickListener implements View.OnClickListener {

    public final Function2 onItemClick;

    public final QuranTranslationSettingItem settingItem;

    /**
     * The position is read from this holder on each click, so it reflects where the row sits when
     * tapped, not when the listener was made.
     */
    public final QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder holder;

    public SettingItemClickListener(Function2 onItemClick,
                                    QuranTranslationSettingItem settingItem,
                                    QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder holder) {
        this.onItemClick = onItemClick;
        this.settingItem = settingItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Function2 onItemClick = this.onItemClick;
        QuranTranslationSettingItem settingItem = this.settingItem;
        QuranLanguageSettingAdapter.QuranLanguageSetttingViewHolder this$0 = this.holder;
        // The whole item is passed first, not just its value, then the position.
        onItemClick.invoke(settingItem, this$0.getAdapterPosition());
    }
}
