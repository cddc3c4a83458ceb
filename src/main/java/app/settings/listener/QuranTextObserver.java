/*
 * LiveData observer. Each emitted value becomes the activity's request code. The Arabic sura list
 * is then loaded from the file under quran/ that QURAN_SIMPLE_FILES maps the current Quran text
 * setting to.
 */
package app.settings.listener;

import androidx.lifecycle.Observer;

import app.download.AppConstants;
import app.download.QuranXmlParser;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import kotlin.jvm.internal.Intrinsics;

public final class QuranTextObserver implements Observer {

    public final QuranSettingsActivity activity;

    public QuranTextObserver(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be an Integer, or this cast throws ClassCastException. It is stored
        // before loading, so loadSuraList receives the same code.
        this.activity.requestCode = (Integer) obj;

        final String fileName = AppConstants.QURAN_SIMPLE_FILES.get(QuranSetting.INSTANCE.getQuranText());

        QuranXmlParser instance = QuranXmlParser.INSTANCE;
        // Example: a mapped name a.xml gives quran/a.xml. If the map has no entry, stringPlus
        // produces quran/null.
        String fileName2 = Intrinsics.stringPlus("quran/", fileName);

        QuranXmlParser.loadSuraList(
                fileName2, this.activity.getViewModel(), this.activity.requestCode, "ARABIC");
    }
}
