/*
 * Click handler for the search screen that resets the search bar: it hides the close-search icon
 * and the divider, then empties the search field.
 */
package app.quran.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.AppUtils;

import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity;
import id.mukmin.muslimapp.R;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final QuranSearchActivity activity;

    public ClearSearchClickListener(QuranSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The three views are looked up by id on each click, so each must exist in the activity's
        // current layout; setText(null) leaves the field showing empty text.
        AppUtils.hide(activity.findViewById(R.id.quranSearchIvCloseSearch));
        AppUtils.hide(activity.findViewById(R.id.quranSearchDivider));
        ((AppCompatEditText) activity.findViewById(R.id.quranSearchEtSearch)).setText(null);
    }
}
