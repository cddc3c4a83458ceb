/*
 * Switch listener that writes each checked-state change straight into the Quran screen-on setting.
 * It keeps no state, so the single INSTANCE can be shared.
 */
package app.settings.listener;

import android.widget.CompoundButton;

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class QuranScreenOnListener implements CompoundButton.OnCheckedChangeListener {

    public static final QuranScreenOnListener INSTANCE = new QuranScreenOnListener();

    @Override
    public final void onCheckedChanged(CompoundButton $noName_0, boolean isChecked) {

        QuranSetting.INSTANCE.setQuranScreenOn(isChecked);
    }
}
