/*
 * Forwards a font option's check-state change to a two-argument callback, passing the option's
 * value and the row's adapter position at the moment the change fires.
 */
package app.settings.adapter;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;

public final class FontOptionListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Invoked with the item's value first and the row position second.
     */
    public final Function2 onOptionChange;

    public final FontSettingItem fontSettingItem;

    /**
     * The holder is stored instead of a fixed position, so the position is read when the event
     * fires, after any rows may have moved.
     */
    public final FontSettingAdapter.FontSettingViewHolder holder;

    public FontOptionListener(Function2 onOptionChange,
                              FontSettingItem fontSettingItem,
                              FontSettingAdapter.FontSettingViewHolder holder) {
        this.onOptionChange = onOptionChange;
        this.fontSettingItem = fontSettingItem;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Function2 onOptionChange = this.onOptionChange;
        FontSettingItem fontSettingItem = this.fontSettingItem;
        FontSettingAdapter.FontSettingViewHolder this$0 = this.holder;
        // Only an option that becomes checked is reported.
        if (isChecked)
            onOptionChange.invoke(fontSettingItem.getValue(), this$0.getAdapterPosition());
    }
}
