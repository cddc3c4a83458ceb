package app.settings.listener;

import androidx.lifecycle.Observer;

import app.download.QuranXmlParser;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import kotlin.jvm.internal.Ref;

public final class QuranTranslationObserver implements Observer {

    public final QuranSettingsActivity activity;

    public final Ref.ObjectRef languageRef;

    public final Ref.ObjectRef fileNameRef;

    public QuranTranslationObserver(QuranSettingsActivity aActivity, Ref.ObjectRef aLanguageRef, Ref.ObjectRef aFileNameRef) {
        this.activity = aActivity;
        this.languageRef = aLanguageRef;
        this.fileNameRef = aFileNameRef;
    }

    /** The form QuranSettingsActivity uses: the language folder ("id"/"en") and the file name. */
    public QuranTranslationObserver(QuranSettingsActivity aActivity, String language, String fileName) {
        // Wraps each plain string in a fresh ref. Values passed this way cannot be changed from
        // outside afterwards.
        this(aActivity, refTo(language), refTo(fileName));
    }

    private static Ref.ObjectRef refTo(String value) {
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = value;
        return ref;
    }

    @Override
        public final void onChanged(Object obj) {
            QuranXmlParser instance;
            String fileName2;

            // The value must be an Integer, or the cast throws. It is stored before loadSuraList,
            // which receives it.
            this.activity.requestCode = (Integer) obj;

            instance = QuranXmlParser.INSTANCE;

            // Example: language id and file name a.xml give quran/translations/id/a.xml.
            fileName2 = "quran/translations/" + languageRef.element + '/' + fileNameRef.element;

        QuranXmlParser.loadSuraList(
                fileName2, this.activity.getViewModel(), this.activity.requestCode, "TRANSLATION");

        // Called after every load, so the subtitle is refreshed on each emission.
        this.activity.updateTranslationSubtitle();
        }
}
