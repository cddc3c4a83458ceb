/*
 * Switch listener that stores each checked-state change as the show-transliteration setting. It
 * holds no fields, so one shared INSTANCE serves every switch.
 */
package app.settings.listener;

import android.widget.CompoundButton;

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class QuranTransliterationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final QuranTransliterationSwitchListener INSTANCE = new QuranTransliterationSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton $noName_0, boolean isChecked) {

        QuranSetting.INSTANCE.setQuranShowTransliteration(isChecked);
    }
}
