package app.settings.listener;

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

/**
 * Stateless toggle handler that writes a compound button's checked state into the Quran
 * show-translation setting.
 */
public final class TranslationCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * One shared instance serves every button, since the listener keeps no fields.
     */
    public static final app.settings.listener.TranslationCheckedListener INSTANCE = new TranslationCheckedListener();
    
    @java.lang.Override()
    public final void onCheckedChanged(android.widget.CompoundButton $noName, boolean isChecked) {
        QuranSetting.INSTANCE.setQuranShowTranslation(isChecked);
    }
    
    public TranslationCheckedListener() {
        super();
    }
}
