/*
 * Stateless toggle handler that writes a compound button's checked state into the Quran
 * full-screen setting.
 */
package app.settings.listener;

import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

public final class FullScreenCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * One shared instance is enough because the listener keeps no fields.
     */
    public static final app.settings.listener.FullScreenCheckedListener INSTANCE = new FullScreenCheckedListener();
    
    @java.lang.Override()
    public final void onCheckedChanged(android.widget.CompoundButton $noName, boolean isChecked) {
        QuranSetting.INSTANCE.setQuranFullScreen(isChecked);
    }
    
    public FullScreenCheckedListener() {
        super();
    }
}
