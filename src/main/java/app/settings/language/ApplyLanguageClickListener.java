/*
 * Dialog button handler that saves the chosen item's title as the app language. It then starts
 * MainActivity from the provider's context and calls finishAffinity, which closes every activity
 * in the current task.
 */
package app.settings.language;

import android.content.DialogInterface;
import android.content.Intent;

import app.fragment.BaseActivity;
import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.home.activity.MainActivity;
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting;

public final class ApplyLanguageClickListener implements DialogInterface.OnClickListener {

    public final SettingItem item;

    public final LanguageListProvider activity;

    public ApplyLanguageClickListener(SettingItem aItem, LanguageListProvider aActivity) {
        this.item = aItem;
        this.activity = aActivity;
    }

    @Override
    public final void onClick(DialogInterface $noName_0, int $noName_1) {
        LanguageSetting.INSTANCE.setApplicationLanguage(this.item.getTitle());
        // MainActivity is started before finishAffinity runs, so the task is not left empty. The
        // context must be a BaseActivity, because the next line casts it to call finishAffinity.
        this.activity.getContext().startActivity(new Intent(this.activity.getContext(), MainActivity.class));
        ((BaseActivity) this.activity.getContext()).finishAffinity();
    }
}
