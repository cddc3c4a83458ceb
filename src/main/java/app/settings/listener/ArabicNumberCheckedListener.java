/*
 * Stateless toggle handler that writes a compound button's new checked state straight into the
 * Quran setting for showing Arabic numbers.
 */
package app.settings.listener;

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class ArabicNumberCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * One shared instance is enough because the listener keeps no fields.
     */
    public static final app.settings.listener.ArabicNumberCheckedListener INSTANCE = new ArabicNumberCheckedListener();
    
    @java.lang.Override()
    public final void onCheckedChanged(android.widget.CompoundButton $noName, boolean isChecked) {
        QuranSetting.INSTANCE.setQuranShowArabicNumber(isChecked);
    }
    
    public ArabicNumberCheckedListener() {
        super();
    }
}
